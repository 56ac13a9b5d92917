/*
 * Sorts the activity's albums list in place on a background thread with
 * AlbumRecentFirstComparator, then refreshes the album grid on the main thread.
 */
package ads.settings;

import android.os.AsyncTask;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;

import java.util.Collections;

public class GridPickerSortTask extends AsyncTask<Void, Void, Void>{
    public final GridPickerActivity activity;

    public GridPickerSortTask(GridPickerActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public Void doInBackground(Void... voids) {
        Collections.sort(this.activity.albums, new AlbumRecentFirstComparator(this));
        return null;
    }

    @Override
    public void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        // The refresh comes after sorting finishes, so the grid is drawn from the reordered list.
        this.activity.refreshAlbumGrid();

    }
}
