package com.pridatra.karambolgame.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pridatra.karambolgame.DataModel.ScoreBoardItem;
import com.pridatra.karambolgame.R;

import java.util.List;

/**
 * The closed view and the drop-down rows inflate different layouts, but both layouts carry the
 * tvScoreBoard id, so one ViewHolder type serves both.
 */
public class ScoreBoardAdapter extends ArrayAdapter<ScoreBoardItem> {

    Context context;

    public ScoreBoardAdapter(Context context, List<ScoreBoardItem> items) {
        // Resource id 0 is passed because getView and getDropDownView inflate their own layouts,
        // so ArrayAdapter's default inflation is never used.
        super(context, 0, items);
        this.context = context;
    }

    /**
     * Builds the closed view from score_board_header_item. The text is built with "" + ..., so a
     * null type shows as "null" instead of throwing.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        ScoreBoardItem sbi = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        // A reused convertView is cast straight from its tag, so every view this adapter inflates
        // must get a ViewHolder tag before it is returned.
        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.score_board_header_item, parent, false);
            viewHolder.tvScoreBoard = (TextView) convertView.findViewById(R.id.tvScoreBoard);
            // Cache the viewHolder object inside the fresh view
            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Populate the data from the data object via the viewHolder object
        // into the template view.
        viewHolder.tvScoreBoard.setText("" + sbi.getScore_board_type());

        // Return the completed view to render on screen
        return convertView;
    }

    /**
     * Builds each drop-down row from score_board_item. It uses the same holder pattern as getView,
     * with a separate layout.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Get the data item for this position
        ScoreBoardItem sbi = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        ViewHolder viewHolder; // view lookup cache stored in tag

        if (convertView == null) {
            // If there's no view to re-use, inflate a brand new view for row
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.score_board_item, parent, false);
            viewHolder.tvScoreBoard = (TextView) convertView.findViewById(R.id.tvScoreBoard);
            convertView.setTag(viewHolder);
        } else {
            // View is being recycled, retrieve the viewHolder object from tag
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Populate the data from the data object via the viewHolder object
        // into the template view.

        viewHolder.tvScoreBoard.setText("" + sbi.getScore_board_type());
        // Return the completed view to render on screen
        return convertView;
    }

    // View lookup cache
    class ViewHolder {
        TextView tvScoreBoard;
    }
}
