package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.PhotoShareActivity;

/**
 * Opens the tapped creation (its position is the view's tag) in the share screen.
 */
public class CreationClickListener implements View.OnClickListener {
    public final CreationsAdapter adapter;

    public CreationClickListener(CreationsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.activity, PhotoShareActivity.class);
        // The tag must be an Integer index into arrayList. A null tag throws NullPointerException
        // on unboxing. The receiver must read the same "path" key.
        intent.putExtra("path", adapter.arrayList.get((Integer) view.getTag()));
        adapter.activity.startActivity(intent);
    }
}
