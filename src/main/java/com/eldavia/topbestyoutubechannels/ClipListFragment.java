/*
 * Shows a fixed catalogue of channels grouped under category headings in an expandable list, and
 * passes the id and title of each tapped channel to the hosting activity. onCreateView inflates
 * the layout and keeps it. onActivityCreated then finds the list view in that layout, builds the
 * data with prepareListData, wraps it in an ExpandableListAdapter and installs a child-click
 * listener. The listener finds the tapped row through listDataHeader and the static listDataChild
 * map, then calls the Callbacks object that onAttach stored; onDetach swaps in a do-nothing
 * callback. The two static maps are rebuilt on every onActivityCreated and are shared by every
 * instance of the class.
 */
package com.eldavia.topbestyoutubechannels;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A fragment showing the channels grouped by category in an expandable list.
 * <p/>
 * Activities containing this fragment MUST implement the {@link Callbacks}
 * interface.
 */
public class ClipListFragment extends Fragment {

    /**
     * Created in onActivityCreated from listDataHeader and listDataChild, so it stays null until
     * that method runs.
     */
    ExpandableListAdapter listAdapter;
    ExpandableListView expListView;
    /**
     * Group titles in display order, so a title's index here is the groupPosition the list
     * reports. prepareListData pairs child lists with titles by fixed index, so reordering the
     * titles also changes which child list each title gets.
     */
    List<String> listDataHeader;
    // Child data in format of header title, child items
    public static HashMap<String, List<MenuItem>> listDataChild;
    /**
     * Holds every item added through addItem, across all groups, keyed by its id. A later item
     * with the same id replaces the earlier entry here, while both stay in their group lists.
     * Because the map is static, it is replaced whenever any instance runs prepareListData.
     */
    public static Map<String, MenuItem> listChildMap;
    /**
     * Root view kept from onCreateView so that onActivityCreated can look up the list. The
     * fragment lifecycle calls onCreateView first, so the field is set by then.
     */
    View layout;

    /**
     * The serialization (saved instance state) Bundle key representing the
     * activated item position.
     */
    private static final String STATE_ACTIVATED_POSITION = "activated_position";

    /**
     * The fragment's current callback object, which is notified of list item
     * clicks.
     */
    private Callbacks mCallbacks = sDummyCallbacks;

    /**
     * The current activated item position.
     */
    private int mActivatedPosition = ListView.INVALID_POSITION;

    /**
     * A callback interface that all activities containing this fragment must
     * implement. This mechanism allows activities to be notified of item
     * selections.
     */
    public interface Callbacks {
        /**
         * Callback for when an item has been selected.
         */
        void onItemSelected(String id, String name);
    }

    /**
     * A dummy implementation of the {@link Callbacks} interface that does
     * nothing. Used only when this fragment is not attached to an activity.
     */
    private static Callbacks sDummyCallbacks = new Callbacks() {
        @Override
        public void onItemSelected(String id, String name) {
        }
    };

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ClipListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false leaves attaching to the fragment framework, which adds the returned view
        // to the container itself.
        layout = inflater.inflate(R.layout.fragment_clip_list, container, false);
        return layout;
    }

    /**
     * Runs after onCreateView, so layout is already set. Each run rebuilds the data and a new
     * adapter, and replaces the static maps for all instances.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The inflated layout must contain a view with this id; otherwise this returns null and
        // the setAdapter call below throws a NullPointerException.
        expListView = layout.findViewById(R.id.myExpandableList);
        // preparing list data
        prepareListData();
        // The data must be prepared before this line, because the adapter receives the header list
        // and child map just built. The click listener below later reads those same collections.
        listAdapter = new ExpandableListAdapter(getActivity(), listDataHeader, listDataChild);
        // setting list adapter
        expListView.setAdapter(listAdapter);
        // Listview on child click listener
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                // Maps the click back to the data: groupPosition indexes listDataHeader to get a
                // title, the title keys listDataChild, and childPosition indexes the resulting
                // list. For example, groupPosition 1 with childPosition 0 gives the title
                // "Education", then the education list, then its first added item, whose id and
                // content are passed on.
                MenuItem anItem = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                mCallbacks.onItemSelected(anItem.id, anItem.content);
                // Returning false reports the click as not consumed, so the list view's own
                // default click handling still runs after the callback.
                return false;
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement its callbacks.
        if (!(activity instanceof Callbacks)) {
            // Fails at attach time, so the cast below cannot throw later and clicks have a real
            // receiver while the fragment is attached.
            throw new IllegalStateException("Activity must implement fragment's callbacks.");
        }

        // The activity receives item selections from here until onDetach replaces it.
        mCallbacks = (Callbacks) activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // With the do-nothing callback restored, a click arriving after detach calls an empty
        // method instead of the departed activity.
        mCallbacks = sDummyCallbacks;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key is written only when a real position is stored. While the field holds
        // INVALID_POSITION the bundle gets no entry, so any reader must handle the key being
        // absent.
        if (mActivatedPosition != ListView.INVALID_POSITION) {
            outState.putInt(STATE_ACTIVATED_POSITION, mActivatedPosition);
        }
    }

    /*
     * Preparing the list data
     */
    private void prepareListData() {
        // All three collections are created fresh on each call. listChildMap must exist before the
        // first addItem call, because addItem writes into it.
        listDataHeader = new ArrayList<>();
        listDataChild = new HashMap<>();
        listChildMap = new HashMap<>();

        // Adding group data
        listDataHeader.add("Comedy");
        listDataHeader.add("Education");
        listDataHeader.add("Entertainment");
        listDataHeader.add("Film & Animation");
        listDataHeader.add("Games & Gaming");
        listDataHeader.add("How to & Style");
        listDataHeader.add("Music");
        listDataHeader.add("News & Politics");
        listDataHeader.add("Science & Tech");
        listDataHeader.add("Shows");
        listDataHeader.add("Sports");

        // Adding group child data
        List<MenuItem> comedy = new ArrayList<>();
        // Each addItem call appends to the group list, which sets the order shown under the
        // heading. It also indexes the item by id in listChildMap.
        addItem(comedy, new MenuItem("UU9gFih9rw0zNCK3ZtoKQQyA", "JennaMarbles"));
        addItem(comedy, new MenuItem("UUSAUGyc_xA8uYzaIVG6MESQ", "nigahiga"));
        addItem(comedy, new MenuItem("UUGt7X90Au6BV8rf49BiM6Dg", "RayWilliamJohnson"));
        addItem(comedy, new MenuItem("UUXazgXDIYyWH-yXLAkcrFxw", "elrubiusOMG"));
        addItem(comedy, new MenuItem("UUPDXXXJj9nax0fr0Wfc048g", "CollegeHumor"));
        addItem(comedy, new MenuItem("UUpsSadsgX_Qk9i6i_bJoUwQ", "Just For Laughs Gags"));
        addItem(comedy, new MenuItem("UU1KPy3cAAj0i0RIFC_SzjMg", "VitalyzdTv"));
        addItem(comedy, new MenuItem("UUN9wHzrHRdKVzCSeV-5RuzA", "Shane Dawson TV"));
        addItem(comedy, new MenuItem("UUCHcEUksSVKsRDH86j77Ntg", "thelonelyisland"));
        addItem(comedy, new MenuItem("UUVJK2AT3ea5RTXNRjX_kz8A", "Tobuscus"));
        addItem(comedy, new MenuItem("UUww2zZWg4Cf5xcRKG-ThmXQ", "NORMAN"));
        addItem(comedy, new MenuItem("UUa6vGFO9ty8v5KZJXQxdhaw", "Jimmy Kimmel Live"));

        // Each group list is a new local ArrayList that other code reaches only through
        // listDataChild.
        List<MenuItem> education = new ArrayList<>();
        addItem(education, new MenuItem("UU4a-Gbdw7vOaccHmFo40b9g", "Khan Academy"));
        addItem(education, new MenuItem("UUZYTClx2T1of7BRZ86-8fow", "SciShow"));
        addItem(education, new MenuItem("UUX6b17PVsYBQ0ip5gyeme-Q", "CrashCourse"));
        addItem(education, new MenuItem("UU6107grRI4m0o2-emgoDnAA", "SmarterEveryDay"));
        addItem(education, new MenuItem("UUvGMGQC8gNkd4gwxSbABIlw", "Quirkology"));

        List<MenuItem> entertainment = new ArrayList<>();
        addItem(entertainment, new MenuItem("UUBR8-60-B28hp2BmDPdntcQ", "YouTube Spotlight"));
        addItem(entertainment, new MenuItem("UUZJ7m7EnCNodqnu5SAtg8eQ", "HolaSoyGerman."));
        addItem(entertainment, new MenuItem("UUMu5gPmKp5av0QCAajKTMhw", "ERB"));
        addItem(entertainment, new MenuItem("UUp0hYYBW6IMayGgR-WeoCvQ", "TheEllenShow"));
        addItem(entertainment, new MenuItem("UUEWHPFNilsT0IfQfutVzsag", "Porta dos Fundos"));
        addItem(entertainment, new MenuItem("UUzVIrPfZBE-XkBISBybMBLA", "Werevertumorro"));
        addItem(entertainment, new MenuItem("UUDsO-0Yo5zpJk575nKXgMVA", "RocketJump"));
        addItem(entertainment, new MenuItem("UUYjk_zY-iYR8YNfJmuzd70A", "Epic Meal Time"));
        addItem(entertainment, new MenuItem("UUvVuqRzGVqRlmZYlTf99M_w", "Tyler Oakley"));
        addItem(entertainment, new MenuItem("UU4LHNX8d8RqnDX0OezgmCTg", "TheWillyrex"));
        addItem(entertainment, new MenuItem("UUPT9_sNLoBLjH1uea7zpVIA", "This is Horosho"));

        List<MenuItem> filmAnimation = new ArrayList<>();
        addItem(filmAnimation, new MenuItem("UUqdGW_m8Rim4FeMM29keDEg", "DisneyCollector"));
        addItem(filmAnimation, new MenuItem("UUi8e0iOVk1fEOogdfu4YgfA", "MOVIECLIPS Trailers"));
        addItem(filmAnimation, new MenuItem("UUaWd5_7JhbQBe4dknZhsHJg", "WatchMojo.com"));
        addItem(filmAnimation, new MenuItem("UURv76wLBC73jiP7LX4C3l8Q", "mashamedvedtv"));
        addItem(filmAnimation, new MenuItem("UU0v-tlzsn0QZwJnkiaUSJVQ", "TheFineBros"));
        addItem(filmAnimation, new MenuItem("UC_976xMxPgzIa290Hqtk-9g", "Walt Disney Animation Studios"));
        addItem(filmAnimation, new MenuItem("UU7nGdI1YVbdj0lBqEeg8KxQ", "BluCollection Disney Toys!"));
        addItem(filmAnimation, new MenuItem("UUjmJDM5pRKbUlVIzDYYWb6g", "Warner Bros. Pictures"));
        addItem(filmAnimation, new MenuItem("UUsn6cjffsvyOZCZxvGoJxGg", "CorridorDigital"));
        addItem(filmAnimation, new MenuItem("UU3gNmTGu-TTbFPpfSs5kNkg", "movieclips"));

        List<MenuItem> gameGaming = new ArrayList<>();
        addItem(gameGaming, new MenuItem("UU-lHJZR3Gqxm24_Vd_AJ5Yw", "PewDiePie"));
        addItem(gameGaming, new MenuItem("UUj5i58mCkAREDqFWlhaQbOw", "Stampylonghead"));
        addItem(gameGaming, new MenuItem("UUKlhpmbHGxBE6uw9B_uLeqQ", "Sky Does Minecraft"));
        addItem(gameGaming, new MenuItem("UUshoKvlZGZ20rVgazZp5vnQ", "CaptainSparklez"));
        addItem(gameGaming, new MenuItem("UU1ieoHqKW-yYgDhLHIcx28w", "TheSyndicateProject"));
        addItem(gameGaming, new MenuItem("UUKqH_9mk1waLgBiL2vT5b9g", "VanossGaming"));
        addItem(gameGaming, new MenuItem("UULCmJiSbIoa_ZFiBOBDf6ZA", "TobyGames"));
        addItem(gameGaming, new MenuItem("UUEe076nFuVobN0bAsXK7ICw", "speedyw03"));
        addItem(gameGaming, new MenuItem("UU2t5bjwHdUX4vM2g8TRDq5g", "League of Legends"));
        addItem(gameGaming, new MenuItem("UUVtFOytbRpEvzLjvqGG5gxQ", "KSI"));
        addItem(gameGaming, new MenuItem("UUKy1dAqELo0zrOtPkf0eTMw", "IGN"));
        addItem(gameGaming, new MenuItem("UUq54nlcoX-0pLcN5RhxHyug", "SeaNanners Gaming Channel"));
        addItem(gameGaming, new MenuItem("UUJ2ZDzMRgSrxmwphstrm8Ww", "Smosh Games"));

        List<MenuItem> howtoStyle = new ArrayList<>();
        addItem(howtoStyle, new MenuItem("UUBNs31xysxpAGMheg8OrngA", "Yuya"));
        addItem(howtoStyle, new MenuItem("UUuYx81nzzz4OFQrhbKDzTng", "Michelle Phan"));
        addItem(howtoStyle, new MenuItem("UUc6W7efUSkd9YYoxOnctlFg", "Bethany Mota"));
        addItem(howtoStyle, new MenuItem("UUe9oofjVfJzapRyVlt57x8Q", "CutiePieMarzia"));
        addItem(howtoStyle, new MenuItem("UUR4s1DE9J4DHzZYXMltSMAg", "HowToBasic"));

        List<MenuItem> music = new ArrayList<>();
        addItem(music, new MenuItem("UU2xskkQVFEpLcGFnNSLQY0A", "RihannaVEVO"));
        addItem(music, new MenuItem("UUbW18JZRgko_mOGm5er8Yzg", "OneDirectionVEVO"));
        addItem(music, new MenuItem("UU-8Q-hLdECwQmaWNwXitYDw", "KatyPerryVEVO"));
        addItem(music, new MenuItem("UU20vb-R_px4CguHzzBPhoyQ", "EminemVEVO"));
        addItem(music, new MenuItem("UUpDJl2EmP7Oh90Vylx0dZtA", "Spinnin' Records"));
        addItem(music, new MenuItem("UUG9gfnA5UDoLvz-tC9B-HKw", "GMM GRAMMY OFFICIAL"));
        addItem(music, new MenuItem("UUHkj014U2CQ2Nv0UZeYpE_A", "JustinBieberVEVO"));
        addItem(music, new MenuItem("UU_TVqp_SyG6j5hG-xVRy95A", "Skrillex"));
        addItem(music, new MenuItem("UUANLZYMidaCbLQFWXBC95Jg", "TaylorSwiftVEVO"));
        addItem(music, new MenuItem("UUoUM-UJ7rirJYP8CQ0EIaHA", "Bruno Mars"));
        addItem(music, new MenuItem("UUrDkAvwZum-UTjHmzDI2iIw", "officialpsy"));
        addItem(music, new MenuItem("UU2pmfLm7iq6Ov1UwYrWYkZA", "Vevo"));
        addItem(music, new MenuItem("UUdI8evszfZvyAl2UVCypkTA", "MileyCyrusVEVO"));
        addItem(music, new MenuItem("UUmv1CLT6ZcFdTJMHxaR9XeA", "PTXofficial"));
        addItem(music, new MenuItem("UUgc00bfF_PvO_2AvqJZHXFg", "boyceavenue"));
        addItem(music, new MenuItem("UU1SqP7_RfOC9Jf9L_GRHANg", "AviciiOfficialVEVO"));
        addItem(music, new MenuItem("UU9zX2xZIJ4cnwRsgBpHGvMg", "beyonceVEVO"));
        addItem(music, new MenuItem("UU07Kxew-cMIaykMOkzqHtBQ", "LadyGagaVEVO"));
        addItem(music, new MenuItem("UUomP_epzeKzvBX156r6pm1Q", "AdeleVEVO"));
        addItem(music, new MenuItem("UUXJDX1KK6t121Z9FLhu5o2A", "PinkVEVO"));
        addItem(music, new MenuItem("UUm1dsgJNnhaLkY3uAdqN4mA", "ChrisBrownVEVO"));
        addItem(music, new MenuItem("UUplkk3J5wrEl0TNrthHjq4Q", "Kurt Hugo Schneider"));
        addItem(music, new MenuItem("UUjK8ORC71kwyj1DWFwril_A", "SelenaGomezVEVO"));
        addItem(music, new MenuItem("UUVWA4btXTFru9qM06FceSag", "PitbullVEVO"));

        List<MenuItem> newsPolitics = new ArrayList<>();
        addItem(newsPolitics, new MenuItem("UUE2606prvXQc_noEqKxVJXA", "ABS-CBN News"));
        addItem(newsPolitics, new MenuItem("UU1yBKRuGpC1tSM73A0ZjYjQ", "The Young Turks"));
        addItem(newsPolitics, new MenuItem("UUn8zNIfYAQNdrFRrr8oibKw", "VICE"));
        addItem(newsPolitics, new MenuItem("UU_gE-kg7JvuwCNlbZ1-shlA", "SourceFed"));
        addItem(newsPolitics, new MenuItem("UUpwvZwUam-URkxB7g4USKpg", "RT - RussiaToday"));
        addItem(newsPolitics, new MenuItem("UUBi2mrWuNuyYy4gbM6fU18Q", "ABC News"));
        addItem(newsPolitics, new MenuItem("UUlzCn8DxRSCuMFv_WfzkcrQ", "CBS"));
        addItem(newsPolitics, new MenuItem("UUupvZG-5ko_eiXAupbDfxWw", "CNN"));
        addItem(newsPolitics, new MenuItem("UUTAgbu2l6_rBKdbTvEodEDw", "Nerdist"));
        addItem(newsPolitics, new MenuItem("UUfPhyExfcaqJBKc3HO3cNBw", "JustKiddingNews"));

        List<MenuItem> scienceTech = new ArrayList<>();
        addItem(scienceTech, new MenuItem("UU6nSFpj9HTCZ5t-N3Rm3-HA", "Vsauce"));
        addItem(scienceTech, new MenuItem("UUK8sQmJBp8GCxrOtXWBpyEA", "Google"));
        addItem(scienceTech, new MenuItem("UUqmugCqELzhIMNYnsjScXXw", "Vsauce2"));
        addItem(scienceTech, new MenuItem("UUC552Sd-3nyi_tk2BudLUzA", "AsapSCIENCE"));
        addItem(scienceTech, new MenuItem("UUI4I6ldZ0jWe7vXpUVeVcpg", "HouseholdHacker"));

        List<MenuItem> shows = new ArrayList<>();
        addItem(shows, new MenuItem("UUY30JRSgfhYXA6i6xX1erWg", "Smosh"));
        addItem(shows, new MenuItem("UUcMTZY1rFXO3Rj44D5VMyiw", "Machinima"));
        addItem(shows, new MenuItem("UUzH3iADRIq1IJlIXjfNgTpA", "Rooster Teeth"));
        addItem(shows, new MenuItem("UUH-_hzb2ILSCo9ftVSnrCIQ", "YOGSCAST Lewis & Simon"));

        List<MenuItem> sports = new ArrayList<>();
        addItem(sports, new MenuItem("UUWJ2lWNubArHWmf3FIHbfcQ", "NBA"));
        addItem(sports, new MenuItem("UUblfuW_4rakIf2h6aqANefA", "Red Bull"));
        addItem(sports, new MenuItem("UURijo3ddMTht_IHyNSNXpNQ", "Dude Perfect"));
        addItem(sports, new MenuItem("UUiWLfSweyRNmLpgEHekhoAg", "ESPN"));

        // Pairs each child list with a title by position, so the eleven headings added above and
        // these eleven puts must stay in step. A heading with no put makes listDataChild return
        // null for it, and the click lookup would then throw when that group's child is tapped.
        listDataChild.put(listDataHeader.get(0), comedy); // Header, Child data
        listDataChild.put(listDataHeader.get(1), education);
        listDataChild.put(listDataHeader.get(2), entertainment);
        listDataChild.put(listDataHeader.get(3), filmAnimation);
        listDataChild.put(listDataHeader.get(4), gameGaming);
        listDataChild.put(listDataHeader.get(5), howtoStyle);
        listDataChild.put(listDataHeader.get(6), music);
        listDataChild.put(listDataHeader.get(7), newsPolitics);
        listDataChild.put(listDataHeader.get(8), scienceTech);
        listDataChild.put(listDataHeader.get(9), shows);
        listDataChild.put(listDataHeader.get(10), sports);

    }

    /**
     * Static because it touches only static state. Before the first prepareListData, listChildMap
     * is null and the put below would throw a NullPointerException.
     */
    private static void addItem(List<MenuItem> listMenu, MenuItem item) {
        listMenu.add(item);
        listChildMap.put(item.id, item);
    }

    /**
     * A list entry holding an id and its display title.
     */
    public static class MenuItem {
        /**
         * Identifier handed to onItemSelected and used as the key in listChildMap.
         */
        public String id;
        /**
         * Display title handed to onItemSelected alongside the id.
         */
        public String content;

        public MenuItem(String id, String content) {
            this.id = id;
            this.content = content;
        }

        /**
         * Converting an item to a string yields only its title, not its id.
         */
        @Override
        public String toString() {
            return content;
        }
    }
}
