/*
 * Lists the image adjustments and turns their values into one filter config string. Each
 * AdjustModel holds a rule template and an intensity inside its range, and getFilterConfig formats
 * all of them together. A tap records selectedIndex, moves the shared DegreeSeekBar to that item's
 * value and rebinds the list so only the selected name is highlighted. Nothing here changes
 * intensity after construction; the config changes only as callers update the models.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import util.text.RecyclerViewUtils;

/**
 * The adjust sliders (brightness, contrast, ...). Each item keeps its value between minValue and
 * maxValue; the one CGE config holds them all. A tap selects the item and moves the degree bar
 * (-50..50 over minValue..maxValue) to its value.
 */
public class AdjustAdapter extends RecyclerView.Adapter<AdjustAdapter.AdjustViewHolder> {
    /**
     * Filled once in the constructor; selectedIndex and the layout positions index into it.
     */
    public List<AdjustModel> adjustModels = new ArrayList<>();
    /**
     * Starts at 0, so the first item shows as selected before any tap.
     */
    public int selectedIndex;
    public Context context;
    public DegreeSeekBar seekBar;

    public static class AdjustModel {
        public String name;
        /** The CGE rule, with %f for the value. */
        public String rule;
        public float intensity, minValue, maxValue;

        public AdjustModel(String name, String rule, float minValue, float maxValue, float intensity) {
            this.name = name;
            this.rule = rule;
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.intensity = intensity;
        }
    }

    public AdjustAdapter(Context context, DegreeSeekBar seekBar) {
        this.context = context;
        this.seekBar = seekBar;
        // The arguments are name, rule, min, max, then the starting value, so the value comes last
        // here but is listed first in the field declaration. For example, contrast spans 0.5..1.5
        // and starts at 1.
        adjustModels.add(new AdjustModel("Brightness", "@adjust brightness %f", -0.5f, 0.5f, 0f));
        adjustModels.add(new AdjustModel("Contrast", "@adjust contrast %f", 0.5f, 1.5f, 1f));
        adjustModels.add(new AdjustModel("Saturation", "@adjust saturation %f", 0f, 2f, 1f));
        adjustModels.add(new AdjustModel("Exposure", "@adjust exposure %f", -1f, 1f, 0f));
        // Warmth's rule carries a fixed trailing 1 after the formatted value.
        adjustModels.add(new AdjustModel("Warmth", "@adjust whitebalance %f 1", -1f, 1f, 0f));
        adjustModels.add(new AdjustModel("Sharpen", "@adjust sharpen %f", 0f, 2f, 0f));
    }

    /** All the items' rules at their values, as one config. */
    public String getFilterConfig() {
        StringBuilder config = new StringBuilder();
        for (AdjustModel model : adjustModels) {
            // Locale.US keeps the decimal point a dot whatever the device locale. %f gives six
            // decimals, so brightness 0 becomes "@adjust brightness 0.000000".
            config.append(String.format(Locale.US, model.rule, model.intensity)).append(' ');
        }
        // trim removes the final separator; with no items the result is an empty string.
        return config.toString().trim();
    }

    public class AdjustViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView name;

        public AdjustViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.ivAdjustIcon);
            name = view.findViewById(R.id.tvAdjustName);
            view.findViewById(R.id.rlWrapperAdjust).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position is read at tap time, so it matches the row as it is
                    // currently shown.
                    selectedIndex = getLayoutPosition();
                    AdjustModel model = adjustModels.get(selectedIndex);
                    // Maps intensity linearly onto -50..50. Contrast 1 in 0.5..1.5 gives
                    // 0.5/1*100-50 = 0, sharpen 0 in 0..2 gives -50, and any item at its maximum
                    // gives 50.
                    seekBar.setCurrentDegrees(Math.round((model.intensity - model.minValue)
                            / (model.maxValue - model.minValue) * 100 - 50));
                    // A full rebind, so the previously selected name loses its highlight colour.
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public AdjustViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdjustViewHolder(RecyclerViewUtils.inflate(parent, R.layout.item_effet_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(AdjustViewHolder holder, int position) {
        holder.name.setText(adjustModels.get(position).name);
        holder.icon.setImageResource(R.drawable.ic_adjust_item);
        holder.name.setTextColor(ContextCompat.getColor(context, position == selectedIndex ? R.color.mainColor : R.color.white));
    }

    @Override
    public int getItemCount() {
        return adjustModels.size();
    }
}
