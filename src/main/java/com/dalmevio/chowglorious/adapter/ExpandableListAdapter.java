/*
 * Backs an ExpandableListView in which each ApplicationEntity is a group headed by its title, and
 * each of its menu entries is a child row showing an icon, a name and a description. The
 * constructor copies every group's menu into new MenuEntity objects held in menuEntities. getChild
 * and getChildView read those copies, while getGroupCount, getChildrenCount and getGroupView read
 * the original entity list. Child icons load through the shared Universal Image Loader instance,
 * using options built once in the constructor.
 */
package com.dalmevio.chowglorious.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmevio.chowglorious.R;
import com.dalmevio.chowglorious.entity.ApplicationEntity;
import com.dalmevio.chowglorious.entity.MenuEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Group source: its size sets the group count and each group's menu size sets that group's
     * child count.
     */
    private List<ApplicationEntity> entity;
    private Context mContext;
    private List<MenuEntity> menus;
    /**
     * Per-group copies of the menu entries, indexed [group][child] in parallel with entity. It is
     * filled only in the constructor, so later changes to the source menus are not seen by
     * getChild or getChildView.
     */
    private List<List<MenuEntity>> menuEntities;
    /**
     * Starts empty and is exposed both directly and through getSellected.
     */
    public List<String> selectedId;
    private DisplayImageOptions imageLoaderOptions;

    public ExpandableListAdapter(Context context, List<ApplicationEntity> entity) {
        mContext = context;
        this.entity = entity;
        selectedId = new ArrayList<>();
        menuEntities = new ArrayList<>();
        // copy each group's menu entries
        for (int i = 0; i < entity.size(); i++) {
            // A new list per group keeps each group's copies separate; after the loop, menus
            // refers to the last group's list.
            menus = new ArrayList<>();
            // Each source entry is cast to MenuEntity, so getMenu must hold MenuEntity items or
            // the cast throws ClassCastException.
            for (int j = 0; j < entity.get(i).getMenu().size(); j++) {
                MenuEntity menuEntity = new MenuEntity();
                menuEntity.setName(((MenuEntity) entity.get(i).getMenu().get(j)).getName());
                menuEntity.setDesc(((MenuEntity) entity.get(i).getMenu().get(j)).getDesc());
                menuEntity.setAction(((MenuEntity) entity.get(i).getMenu().get(j)).getAction());
                menuEntity.setId(((MenuEntity) entity.get(i).getMenu().get(j)).getId());
                menuEntity.setIcon(((MenuEntity) entity.get(i).getMenu().get(j)).getIcon());
                menuEntity.setChecked(((MenuEntity) entity.get(i).getMenu().get(j)).isChecked());
                menus.add(menuEntity);
            }
            menuEntities.add(menus);
        }

        // Built once and reused for every child icon. It caches in memory and on disk, and shows
        // the same drawable while loading, for an empty URI and on failure.
        imageLoaderOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .showImageOnLoading(R.drawable.no)
                .showImageForEmptyUri(R.drawable.no)
                .showImageOnFail(R.drawable.no)
                .build();
    }

    @Override
    public int getGroupCount() {
        return entity.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts from the source menu rather than from menuEntities; the two sizes match because
        // the constructor copies every entry.
        return entity.get(groupPosition).getMenu().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return entity.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return menuEntities.get(groupPosition).get(childPosition);
    }


    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within a group: the first child of group 0 and the first child of group 1
        // both get id 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so layout params declared on the XML root are not
            // applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.image_logo = (ImageView) convertView.findViewById(R.id.iv_arrowicon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The arrow is set on every bind because a recycled view keeps the
        // last arrow it showed.
        if (isExpanded) {
            holder.image_logo.setImageResource(R.drawable.arrow_down);
        } else {
            holder.image_logo.setImageResource(R.drawable.arrow_right);
        }


        // The title is set on every bind, so a recycled header never keeps another group's text.
        holder.textView.setText(entity.get(groupPosition).getTitle());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            // Child rows use a different layout from headers but share the ViewHolder class; each
            // row fills only the fields its layout has.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_expandable_child, null);
            holder = new ViewHolder();
            holder.tv_placeholder = (TextView) convertView.findViewById(R.id.tv_placeholder);
            holder.tv_desc = (TextView) convertView.findViewById(R.id.tv_text_desc);
            holder.textView = (TextView) convertView.findViewById(R.id.tv_text);
            holder.image_logo = (ImageView) convertView.findViewById(R.id.iv_arrowicon);
            holder.iv_select = (ImageView) convertView.findViewById(R.id.iv_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The icon loads asynchronously into image_logo; on a recycled row the loading drawable
        // shows until the new image arrives.
        ImageLoader.getInstance().displayImage(menuEntities.get(groupPosition).get(childPosition).getIcon(), holder.image_logo, imageLoaderOptions);
        holder.textView.setText(menuEntities.get(groupPosition).get(childPosition).getName());
        holder.tv_desc.setText(menuEntities.get(groupPosition).get(childPosition).getDesc());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so the list can report child clicks.
        return true;
    }

    public List<String> getSellected() {
        return selectedId;
    }

    /**
     * Caches view lookups for both group and child rows; group rows fill only textView and
     * image_logo.
     */
    class ViewHolder {
        ImageView image_logo;
        ImageView iv_select;
        TextView textView;
        TextView tv_desc;
        TextView tv_placeholder;
    }
}
