/*
 * Shows six fixed drawable entries in a two-column grid. A tap stores the chosen entry in the
 * static field micro and opens Camera2FilterActivity with the extra "itemclick" set to 0.
 * Page1Fragment sends 1 under that key.
 */
package com.pribenia.zoom.magnifyingglasssumulator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pribenia.zoom.magnifyingglasssumulator.Adpater.Microscop;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.MicroscopAdpater;
import com.pribenia.zoom.magnifyingglasssumulator.Adpater.MicroscopItemClick;

import java.util.ArrayList;

public class Page2Fragment extends Fragment implements MicroscopItemClick {

    RecyclerView Microscop_recy;
    Context context;
    private GridLayoutManager mGridLayoutManager;
    /**
     * Rebuilt in each onCreateView, so entries do not repeat when the view is recreated.
     */
    public ArrayList<Microscop> micro_list;
    MicroscopAdpater microscopAdpater;
    /**
     * Static, so the last tapped entry can be read from other classes; each tap replaces it.
     */
    public static Microscop micro;
    /**
     * Always sent as 0, which sets this fragment's taps apart from Page1Fragment's value of 1.
     */
    int item_check;




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_page2, container, false);
        Microscop_recy = view.findViewById(R.id.Microscop_recy);
        micro_list = new ArrayList<>();
        micro_list.add(new Microscop(R.drawable.img_7, "Image 1"));
        micro_list.add(new Microscop(R.drawable.img_8, "Image 2"));
        micro_list.add(new Microscop(R.drawable.img_9, "Image 3"));
        micro_list.add(new Microscop(R.drawable.img_10, "Image 4"));
        micro_list.add(new Microscop(R.drawable.img_11, "Image 5"));
        micro_list.add(new Microscop(R.drawable.img_12, "Image 6"));


        // The adapter gets the application context, not the activity.
        microscopAdpater = new MicroscopAdpater(micro_list, getActivity().getApplicationContext());
        mGridLayoutManager = new GridLayoutManager(context, 2);
        Microscop_recy.setLayoutManager(mGridLayoutManager);
        Microscop_recy.setAdapter(microscopAdpater);
        // Taps on grid items call MicroscopItemClick below.
        microscopAdpater.setClickListener(this);
        return view;
    }

    @Override
    public void MicroscopItemClick(View view, ArrayList<Microscop> list, int position) {
        item_check = 0;
        // position indexes the list passed in by the adapter, which is micro_list.
        micro = list.get(position);

        Intent intent = new Intent(getActivity(), Camera2FilterActivity.class);
        intent.putExtra("itemclick", item_check);
        startActivity(intent);
    }
}
