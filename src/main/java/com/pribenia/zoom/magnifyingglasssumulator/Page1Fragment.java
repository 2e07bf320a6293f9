/*
 * Shows six fixed drawable entries in a two-column grid. A tap stores the chosen entry in the
 * static field m and opens Camera2FilterActivity with the extra "itemclick" set to 1.
 * Page2Fragment sends 0 under the same key.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.zoom.magnifyingglasssumulator.Adpater.MagnifyItemClick;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.Magnifying;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.MagnifyingAdpater;

import java.util.ArrayList;

public class Page1Fragment extends Fragment implements MagnifyItemClick {
    RecyclerView Magnifying_recy;
    Context context;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Rebuilt in each onCreateView, so entries do not pile up when the view is recreated.
     */
    public ArrayList<Magnifying> m_list;
    LinearLayoutManager layoutManager;
    MagnifyingAdpater magnifyingAdpater;
    /**
     * Static, so other classes can read the last tapped entry without a fragment instance; each
     * tap overwrites it.
     */
    public static Magnifying m;
    /**
     * Starts at 0 and is set to 1 on the first tap, so every intent from this fragment carries 1.
     */
    public int itemClik = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_page1, container, false);
        Magnifying_recy = view.findViewById(R.id.Magnifying_recy);
        m_list = new ArrayList<>();
        m_list.add(new Magnifying(R.drawable.img_1, "Image 1"));
        m_list.add(new Magnifying(R.drawable.img_2, "Image 2"));
        m_list.add(new Magnifying(R.drawable.img_3, "Image 3"));
        m_list.add(new Magnifying(R.drawable.img_4, "Image 4"));
        m_list.add(new Magnifying(R.drawable.img_5, "Image 5"));
        m_list.add(new Magnifying(R.drawable.img_6, "Image 6"));

        // The adapter gets the application context, not the activity.
        magnifyingAdpater = new MagnifyingAdpater(m_list, getActivity().getApplicationContext());
        mGridLayoutManager = new GridLayoutManager(context, 2);
        Magnifying_recy.setLayoutManager(mGridLayoutManager);
        Magnifying_recy.setAdapter(magnifyingAdpater);

        // Taps on grid items call MagnifyItemClick below.
        magnifyingAdpater.setClickListener(this);
        return view;
    }

    @Override
    public void MagnifyItemClick(View view, ArrayList<Magnifying> list, int position) {
        itemClik = 1;
        // position indexes the list passed in by the adapter, which is m_list.
        m = list.get(position);

        Intent intent = new Intent(getActivity(), Camera2FilterActivity.class);
        Log.d("uuuuuuuu", "MagnifyItemClick: onclick");
        intent.putExtra("itemclick", itemClik);
        startActivity(intent);
    }
}
