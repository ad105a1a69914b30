/*
 * Binds each child row by position: the adapter's own items are the photo URLs, and the three
 * other lists are read with the same index, so all four lists must be in the same order.
 */
package com.sellaza.school.warriorsnew;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The parent's children: one row a child with photo, name and class/section. The items are the
 * photo URLs; the other lists are read by the same position.
 */
public class AdapterLogin extends ArrayAdapter<String> {

    /**
     * Parallel to the adapter items; each list must hold at least as many entries as the photo
     * list, or get(position) throws.
     */
    ArrayList<String> nameList, classList, sectionList;

    public AdapterLogin(Context context, ArrayList<String> photoList, ArrayList<String> nameList, ArrayList<String> classList, ArrayList<String> sectionList) {
        super(context, R.layout.custom_login_student, photoList);
        this.nameList = nameList;
        this.classList = classList;
        this.sectionList = sectionList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View customView = LayoutInflater.from(getContext()).inflate(R.layout.custom_login_student, parent, false);
        ImageView photo = customView.findViewById(R.id.imageDisplay);
        // Picasso loads the URL off the main thread; the same drawable shows while loading and
        // when the load fails.
        Picasso.with(getContext()).load(getItem(position)).placeholder(R.drawable.material_nav).error(R.drawable.material_nav).into(photo);
        ((TextView) customView.findViewById(R.id.name)).setText(nameList.get(position));
        ((TextView) customView.findViewById(R.id.classs)).setText(classList.get(position) + "/" + sectionList.get(position));
        return customView;
    }
}
