/*
 * Edits a text sticker on a copy. onCreateView copies textData (or starts blank) into textState
 * and fills the field, shadow list and swatch rows from it. Swatch and shadow taps write into
 * textState and update the preview at once. Done reads the typed text last and hands textState on,
 * and whitespace-only text counts as a dismissal. updateKeyboardHeight sizes the option panel, and
 * showPanel switches between one option list and the keyboard.
 */
package app.ui.mirror;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.other.TextEditText;

import java.util.ArrayList;

import app.data.StickerData;
import app.ui.adapter.ShadowAdapter;

/**
 * Full-screen text dialog: the text is typed and previewed in one field, and the tabs under it
 * set its colour, shadow and background. The tab panel is as high as the keyboard, so the field
 * stays above the keyboard. Done hands a copy of the edited data to the listener; cancel or back
 * leaves the data it was opened with unchanged.
 */
public class TextFragment extends DialogFragment implements ShadowAdapter.ShadowSelectListener {

    /**
     * Opaque six-digit colours for both swatch rows. The background row also gets a clear swatch,
     * added in addSwatches, which none of these equal.
     */
    public static final String[] COLORS = {
            "#FFFFFF", "#000000", "#9E9E9E", "#F44336", "#E91E63", "#9C27B0", "#3F51B5",
            "#2196F3", "#00BCD4", "#009688", "#4CAF50", "#CDDC39", "#FFEB3B", "#FF9800",
            "#795548"};

    /**
     * Data of the sticker being edited, or null for a new text. Set before the dialog shows.
     */
    public StickerData textData;

    /**
     * The copy the controls change.
     */
    public StickerData textState;

    public StickerActionListener listener;

    public TextView previewText;
    public View panel;
    public View colorPanel;
    public View shadowPanel;
    public View backgroundPanel;

    public interface StickerActionListener {

        /**
         * Closed without a new text.
         */
        void onDismiss();

        void onDone(StickerData data);
    }

    public static TextFragment create(AppCompatActivity activity) {
        TextFragment fragment = new TextFragment();
        // show only commits the fragment transaction, and the view is built later. So the caller
        // sets textData and listener on the returned fragment right after this call.
        fragment.show(activity.getSupportFragmentManager(), "TextFragment");
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TextDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text, container, false);
        // Working on a copy is what lets cancel leave textData unchanged. Only textState is ever
        // written.
        textState = textData != null ? new StickerData(textData) : new StickerData();

        TextEditText editText = view.findViewById(R.id.etText);
        // Gives the field a reference back to this dialog.
        editText.setTextFragment(this);
        previewText = editText;
        previewText.setText(textState.text);
        previewText.setTextColor(textState.textColor);
        StickerData.ShadowPreset shadow = textState.shadow;
        previewText.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
        // Must run after previewText is assigned, since the padding and corners come from its text
        // size.
        showBackground(textState.backgroundColor);

        panel = view.findViewById(R.id.flPanel);
        colorPanel = view.findViewById(R.id.hsvColor);
        shadowPanel = view.findViewById(R.id.rvShadow);
        backgroundPanel = view.findViewById(R.id.hsvBackground);

        addSwatches((LinearLayout) view.findViewById(R.id.llColor), false);
        addSwatches((LinearLayout) view.findViewById(R.id.llBackground), true);

        // Shadow presets scroll sideways. This dialog receives their selection through
        // ShadowSelectListener.
        RecyclerView shadowList = (RecyclerView) shadowPanel;
        shadowList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ArrayList<StickerData.ShadowPreset> presets = StickerData.getShadowPresets();
        ShadowAdapter shadowAdapter = new ShadowAdapter(getContext(), presets);
        shadowAdapter.listener = this;
        // Marks the preset equal to the sticker's current shadow. If several match, the last one
        // wins. If none matches, the adapter keeps its own default.
        for (int i = 0; i < presets.size(); i++) {
            if (presets.get(i).sameAs(shadow)) {
                shadowAdapter.selectedPosition = i;
            }
        }
        shadowList.setAdapter(shadowAdapter);

        view.findViewById(R.id.tvKeyboard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // null hides all option lists and brings the keyboard back.
                showPanel(null);
            }
        });
        view.findViewById(R.id.tvColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(colorPanel);
            }
        });
        view.findViewById(R.id.tvShadow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(shadowPanel);
            }
        });
        view.findViewById(R.id.tvBackground).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPanel(backgroundPanel);
            }
        });
        view.findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the keyboard first keeps it from staying open over the screen underneath.
                // dismiss does not run onCancel, so onDismiss is reported once.
                hideKeyboard();
                if (listener != null) {
                    listener.onDismiss();
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tvDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // the keyboard covers the panel instead of pushing the field up
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Under this mode the window is not resized for the keyboard. The panel is sized by
            // updateKeyboardHeight instead, and the keyboard opens with the dialog.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
                    | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
        // Focus on the field so the keyboard shown on open types into it.
        previewText.requestFocus();
    }

    /**
     * Back while the keyboard is hidden.
     */
    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
        // Back closes without a result, just as cancel does.
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Keyboard height (with the notch) from the screen's keyboard height provider.
     */
    public void updateKeyboardHeight(int height) {
        // panel is null before the view exists. A height of 0 while the keyboard closes is
        // ignored, so the panel keeps its last height and the option lists opened in its place
        // stay full size.
        if (panel != null && height > 0) {
            ViewGroup.LayoutParams params = panel.getLayoutParams();
            // For example, a reported height of 800 makes the panel 800 px high, so the field sits
            // just above where the keyboard was.
            params.height = height;
            panel.setLayoutParams(params);
        }
    }

    public void done() {
        hideKeyboard();
        // Text is the one value read only at done. Colour, shadow and background were written into
        // textState as they were chosen.
        textState.text = previewText.getText().toString();
        if (listener != null) {
            // For example, "   " trims to empty, so the listener gets onDismiss and no empty
            // sticker is made.
            if (textState.text.trim().isEmpty()) {
                listener.onDismiss();
            } else {
                // The listener receives the working copy itself, not textData.
                listener.onDone(textState);
            }
        }
        dismiss();
    }

    /**
     * Shows one option list over the panel; null brings the keyboard back instead.
     */
    public void showPanel(View shown) {
        // At most one of the three lists is visible afterwards, and none when shown is null or
        // another view.
        colorPanel.setVisibility(shown == colorPanel ? View.VISIBLE : View.GONE);
        shadowPanel.setVisibility(shown == shadowPanel ? View.VISIBLE : View.GONE);
        backgroundPanel.setVisibility(shown == backgroundPanel ? View.VISIBLE : View.GONE);
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (shown == null) {
            previewText.requestFocus();
            imm.showSoftInput(previewText, InputMethodManager.SHOW_IMPLICIT);
        } else {
            // Opening an option list hides the keyboard. The list then fills the keyboard-high
            // panel.
            hideKeyboard();
        }
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(previewText.getWindowToken(), 0);
    }

    /**
     * One swatch per colour; the background row starts with a clear swatch for no box.
     */
    public void addSwatches(LinearLayout row, final boolean background) {
        // 36 dp in pixels. At density 3 a swatch is 108 px with 18 px margins on each side.
        int size = (int) (36 * getResources().getDisplayMetrics().density);
        int margin = size / 6;
        ArrayList<Integer> colors = new ArrayList<>();
        if (background) {
            // The clear swatch goes first so it heads the background row. It is the only entry
            // equal to TRANSPARENT, which is what gives it the text look below.
            colors.add(Color.TRANSPARENT);
        }
        for (String hex : COLORS) {
            colors.add(Color.parseColor(hex));
        }
        // Each click listener captures its own color and the background flag, so one loop serves
        // both rows.
        for (final int color : colors) {
            View swatch;
            if (color == Color.TRANSPARENT) {
                TextView none = new TextView(getContext());
                none.setText(R.string.text_none);
                none.setTextColor(Color.WHITE);
                none.setGravity(Gravity.CENTER);
                none.setBackgroundResource(R.drawable.border_view);
                swatch = none;
            } else {
                swatch = new View(getContext());
                swatch.setBackgroundColor(color);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(margin, margin, margin, margin);
            row.addView(swatch, params);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Background taps change the box behind the text. Colour-row taps change the
                    // text colour only.
                    if (background) {
                        textState.backgroundColor = color;
                        showBackground(color);
                    } else {
                        textState.textColor = color;
                        previewText.setTextColor(color);
                    }
                }
            });
        }
    }

    /**
     * The box behind the text, with the padding and corners a text sticker gives it.
     */
    public void showBackground(int color) {
        // For example, a 60 px text size gives 20 px padding and a 20 px corner radius. The box
        // therefore scales with the text.
        int padding = (int) (previewText.getTextSize() / 3);
        GradientDrawable box = new GradientDrawable();
        box.setColor(color);
        box.setCornerRadius(padding);
        // Each call builds a new drawable, so the colour can be changed again at any time.
        previewText.setBackground(box);
        previewText.setPadding(padding, padding, padding, padding);
    }
}
