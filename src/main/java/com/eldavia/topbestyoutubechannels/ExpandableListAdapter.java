/*
 * Feeds an ExpandableListView from two structures: a list of category titles and a map from each
 * title to that category's MenuItems. Each child lookup goes through the title, so group i's
 * children are listDataChild.get(listDataHeader.get(i)). Every title must therefore be a key of
 * the map, or getChildrenCount and getChild get null and fail. Rows are recycled: a group_heading
 * or child_row view is inflated only when convertView is null, and then its single TextView is
 * refilled.
 */
package com.eldavia.topbestyoutubechannels;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * Shows the categories as groups and their channels as children. Group position indexes
 * listDataHeader, whose titles are the keys into listDataChild.
 */
public class ExpandableListAdapter extends BaseExpandableListAdapter {

    private final Context context;
    private final List<String> listDataHeader;
    /**
     * The constructor keeps the caller's list and map themselves, not copies, so later changes to
     * them change what the adapter reports.
     */
    private final HashMap<String, List<ClipListFragment.MenuItem>> listDataChild;

    public ExpandableListAdapter(Context context, List<String> listDataHeader,
                                 HashMap<String, List<ClipListFragment.MenuItem>> listDataChild) {
        this.context = context;
        this.listDataHeader = listDataHeader;
        this.listDataChild = listDataChild;
    }

    @Override
    public int getGroupCount() {
        return listDataHeader.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // With headers [A, B] and three items stored under B, getChildrenCount(1) looks up B and
        // returns 3.
        return listDataChild.get(listDataHeader.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return listDataHeader.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, not identities, and child ids repeat across groups (every group's
        // first child is 0), which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // attachToRoot is false because the list attaches the returned row itself; parent is
            // passed only so the row gets fitting layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.group_heading, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.heading)).setText(getGroup(groupPosition).toString());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.child_row, parent, false);
        }
        // MenuItem.toString gives the channel's name
        ((TextView) convertView.findViewById(R.id.childItem)).setText(getChild(groupPosition, childPosition).toString());
        return convertView;
    }

    /**
     * Children must be selectable, or the list never calls its OnChildClickListener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
