/*
 * Shows the media files recorded as favourites in a grid and runs batch actions on a
 * multi-selection of them. Every piece shares the static list GlobalFun.arrayListFav: it is
 * refilled from the database on each resume, a cell's grid position is its index in that list, and
 * the background tasks read it by the same index through the adapter's parallel mItemChecked
 * array. A long press opens a modal action mode that tracks the checked cells. Its menu starts
 * share, copy, unfavourite or make-private tasks, and each task ends the action mode and refreshes
 * the grid. Removals from the list run on the UI thread, and checkDataEmpty then reloads the list
 * or closes the screen once it is empty.
 */
package mahi.gallery.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.util.ArrayList;

import mahi.gallery.Adapter.AdapterFolder;
import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.Helper.DataBaseHelper;
import mahi.gallery.Helper.DialogDismiss;
import mahi.gallery.Helper.GlobalFun;
import mahi.gallery.Helper.RandomStringGenerator;

public class FavouritesActivity extends AppCompatActivity {
    Activity activity;
    DataBaseHelper dbHelper;
    /**
     * Destination folder for the copy and move tasks; the copy dialog sets it just before starting
     * CopyMultiple.
     */
    public String dParentName;
    ProgressBar Lprogress;
    /**
     * Select-all toggle state: true means the next tap on the select item checks every cell, false
     * means it clears them.
     */
    public boolean dCanAddItem;
    GridView MgridViewPhotos;
    TextView tvNodata;
    /**
     * Recreated on each non-empty load and left null after an empty one, so code that reaches it
     * assumes the list had items.
     */
    ALBUMPhotosAdapter photosAdapter;
    /**
     * Non-null only while the multi-select action mode is open; getView reads it to decide whether
     * selection overlays may show.
     */
    public ActionMode dActionMode;
    private AdLoader.Builder builder;
    /**
     * Set once a copy or move has put a file somewhere; checkDataEmpty uses it to choose between
     * reloading and closing.
     */
    public boolean dChanges=false;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_favourite);
        // Loads a small banner ad into the frame reserved for it in the layout.
        LoadAds.AdmobsmallBanner(this, (FrameLayout) findViewById(R.id.fl_favourite_banner));
        dbHelper = new DataBaseHelper(this);
        activity = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(getResources().getDrawable(R.drawable.back_arrow));
        getSupportActionBar().setTitle(Html.fromHtml("<font color=\"#ffffff\">Favourite</font>"));
        Lprogress = (ProgressBar) findViewById(R.id.progress);
        tvNodata = (TextView) findViewById(R.id.tvNodata);
        tvNodata.setVisibility(View.GONE);
        MgridViewPhotos = (GridView) findViewById(R.id.gridViewPhotos);
        // Modal multiple choice opens an action mode on long press, but the listener stays null
        // here and is installed only after FetchAlbumItem has loaded data.
        MgridViewPhotos.setChoiceMode(GridView.CHOICE_MODE_MULTIPLE_MODAL);
        MgridViewPhotos.setMultiChoiceModeListener(null);
        MgridViewPhotos.setTextFilterEnabled(true);
        MgridViewPhotos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                // The click position indexes the shared favourites list directly, because the
                // adapter's getCount is that list's size.
                String path = GlobalFun.arrayListFav.get(position);
                if (!path.endsWith(".mp4") && !path.endsWith(".mkv") && !path.endsWith(".wmv") && !path.endsWith(".3gp")) {
                    // The interstitial ad runs first, and the viewer opens only from its callback.
                    LoadAds.showactivityInterAd(FavouritesActivity.this, new LoadAds.Callback() {
                        @Override
                        public void adscallback() {
                            Intent intent = new Intent(activity, ImageViewScreenActivity.class);
                            // The image viewer gets an index, not a path, plus the "fav" marker,
                            // so it must read the same shared list; reordering the list between
                            // the click and the launch would show another file.
                            intent.putExtra("position", position);
                            intent.putExtra("image_type", "fav");
                            startActivity(intent);
                        }

                    });
                } else {
                    LoadAds.showactivityInterAd(FavouritesActivity.this, new LoadAds.Callback() {
                        @Override
                        public void adscallback() {
                            Intent intent = new Intent(activity, VideoPlayViewActivity.class);
                            // The video player gets the full path instead, read again from the
                            // list when the ad callback fires.
                            intent.putExtra("medium", GlobalFun.arrayListFav.get(position));
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    protected void onResume() {
        super.onResume();
        // Runs on the first start and on every return, for example after the image viewer, so
        // favourite changes made elsewhere appear in the grid.
        new FetchAlbumItem().execute();
    }

    /**
     * Called after batch tasks that shrink the list; it does nothing while items remain. Example:
     * unfavouriting every item leaves dChanges false and closes the screen, while a move earlier
     * in the session sets it and triggers a reload that will show the empty message instead.
     */
    public void checkDataEmpty() {
        if (GlobalFun.arrayListFav.size() <= 0) {
            if (dChanges) {
                new FetchAlbumItem().execute();
            } else {
                finish();
            }
        }

    }

    /**
     * Adapter over the shared favourites list; the item at grid position i is the file at list
     * index i.
     */
    public class ALBUMPhotosAdapter extends BaseAdapter {
        Context dContext;
        /**
         * One flag per list entry, indexed like the list; resetData sizes it to the list at the
         * start of each action mode, and the batch tasks scan it to find their targets.
         */
        public boolean[] mItemChecked;
        /**
         * Holds only the checked positions; removing an unchecked one keeps it small.
         */
        private SparseBooleanArray mSelectedItemsIds;

        class ViewHolder {
            ImageView dImgView, mImgVideo;
            RelativeLayout mLlSelected;
        }

        public ALBUMPhotosAdapter(Context context) {
            dContext = context;
        }

        public int getCount() {
            return GlobalFun.arrayListFav.size();
        }

        public Object getItem(int i) {
            // Returns the position boxed; callers get paths from the shared list, not from here.
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Needs resetData to have run first; the grid starts the action mode, and so
         * onCreateActionMode, before it reports the first check change.
         */
        public void toggleSelection(int position, boolean value) {
            mItemChecked[position] = value;
            if (value) {
                mSelectedItemsIds.put(position, value);
            } else {
                mSelectedItemsIds.delete(position);
            }
            notifyDataSetChanged();
        }

        /**
         * Clears only the sparse set; mItemChecked is reset separately by onDestroyActionMode.
         */
        public void removeSelection() {
            mSelectedItemsIds.clear();
            notifyDataSetChanged();
        }

        /**
         * Makes fresh, all-false selection state sized to the current list, so indexes 0 to size-1
         * are valid for toggleSelection.
         */
        public void resetData() {
            mItemChecked = new boolean[GlobalFun.arrayListFav.size()];
            mSelectedItemsIds = new SparseBooleanArray();
        }

        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Inflates and caches child views only for new cells; recycled cells reuse the holder
            // stored in the tag.
            if (view == null) {
                view = LayoutInflater.from(dContext).inflate(R.layout.item_photos, null);
                viewHolder = new ViewHolder();
                viewHolder.dImgView = (ImageView) view.findViewById(R.id.imgView);
                viewHolder.mImgVideo = (ImageView) view.findViewById(R.id.imgVideo);
                viewHolder.mLlSelected = (RelativeLayout) view.findViewById(R.id.llSelected);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            if (GlobalFun.arrayListFav.size() > 0) {
                // Outside the action mode the overlay is hidden whatever mItemChecked holds.
                if (dActionMode == null) {
                    viewHolder.mLlSelected.setVisibility(View.GONE);
                } else if (mItemChecked[i]) {
                    viewHolder.mLlSelected.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.mLlSelected.setVisibility(View.GONE);
                }
                // The same four video extensions as the click handler mark a cell as a video.
                String path = GlobalFun.arrayListFav.get(i);
                viewHolder.mImgVideo.setVisibility(path.endsWith(".mp4") || path.endsWith(".mkv") || path.endsWith(".wmv") || path.endsWith(".3gp") ? View.VISIBLE : View.GONE);
                // Glide loads the file path into a 300 by 300 request with a placeholder; a video
                // gets its thumbnail through the same call.
                Glide.with(dContext).load(GlobalFun.arrayListFav.get(i)).placeholder(R.drawable.placeholder).override(300, 300).into(viewHolder.dImgView);
            }
            return view;
        }

    }
    /**
     * Copies each checked file into dParentName and leaves the favourites list and database as
     * they are; dFailed picks the toast text.
     */
    public class CopyMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        boolean dFailed;

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.setContentView(R.layout.gallery_dialog_item_progress);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();
        }

        public Void doInBackground(Void... voidArr) {
            try {
                // The scan runs over the array's length, not the list's, since this task removes
                // nothing.
                for (int i = photosAdapter.mItemChecked.length - 1; i >= 0; i--) {
                    if (photosAdapter.mItemChecked[i]) {
                        File mOrg = new File(GlobalFun.arrayListFav.get(i));
                        File mDst = new File(dParentName, mOrg.getName());
                        // As in the move task, a file already in the target folder is left as it
                        // is; copying it onto itself would empty it.
                        if (mDst.getAbsolutePath().equals(mOrg.getAbsolutePath())) {
                            continue;
                        }
                        // The media store is refreshed only when the copy reports success and the
                        // target file exists, so the new file shows in other albums.
                        if (GlobalFun.copyFileToOther(mOrg.getAbsolutePath(), mDst.getAbsolutePath())) {
                            if (mDst.exists()) {
                                GlobalFun.refreshMediaStore(activity, mDst);
                                dChanges=true;
                            }
                        } else {
                            dFailed = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                dFailed = true;
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            // Ending the action mode runs onDestroyActionMode, which clears every check flag, so
            // it must follow the background loop.
            if (dActionMode != null) {
                dActionMode.finish();
            }
            photosAdapter.notifyDataSetChanged();
            Toast.makeText(activity, dFailed ? "Copy failed" : "Copy successful", Toast.LENGTH_SHORT).show();
            DialogDismiss.dismissWithCheck(dialog);
        }
    }

    /**
     * Copies each checked file into dParentName, then deletes the original and its favourite
     * record. It differs from copy in that the entry leaves the list.
     */
    private class MoveMultiple extends AsyncTask<Void, Void, Void> {
        DataBaseHelper dbHelper;
        Dialog dialog;

        public void onPreExecute() {
            super.onPreExecute();
            dbHelper = new DataBaseHelper(activity);
            dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.setContentView(R.layout.gallery_dialog_item_progress);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();
        }

        public Void doInBackground(Void... voidArr) {
            try {
                // Descending order keeps later indexes valid after a removal. Example: list
                // [a,b,c] with 0 and 2 checked removes c at index 2 and then a at index 0, leaving
                // [b]; ascending order would remove a first and then find no index 2.
                for (int i = photosAdapter.mItemChecked.length - 1; i >= 0; i--) {
                    if (photosAdapter.mItemChecked[i]) {
                        File mOrg = new File(GlobalFun.arrayListFav.get(i));
                        File mDst = new File(dParentName, mOrg.getName());
                        if (!mDst.getAbsolutePath().equals(mOrg.getAbsolutePath())
                                && GlobalFun.copyFileToOther(mOrg.getAbsolutePath(), mDst.getAbsolutePath())
                                && mDst.exists()) {
                            GlobalFun.refreshMediaStore(activity, mDst);
                            // The original and its favourite record are removed only after the
                            // copy has landed, so a failed copy never loses the file.
                            if (GlobalFun.deleteFile(activity, GlobalFun.arrayListFav.get(i))) {
                                dbHelper.removeFromFavorite(GlobalFun.arrayListFav.get(i));
                                final int j = i;
                                runOnUiThread(() -> GlobalFun.arrayListFav.remove(j));
                                dChanges = true;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            dbHelper.close();
            if (dActionMode != null) {
                dActionMode.finish();
            }
            photosAdapter.notifyDataSetChanged();
            DialogDismiss.dismissWithCheck(dialog);
            Toast.makeText(activity, "Move successful", Toast.LENGTH_SHORT).show();
            checkDataEmpty();
        }
    }

    /**
     * Shows the album picker for copying. Picking an album or confirming a new name sets
     * dParentName and then starts CopyMultiple, which reads that field.
     */
    public void openCopyDialog() {
        final Dialog dialog = new Dialog(activity, R.style.CustomDialog);
        dialog.setContentView(R.layout.gallery_dialog_folder_list);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tvCopyTitle)).setText("Copy To");
        dialog.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogDismiss.dismissWithCheck(dialog);
            }
        });
        GridView lvFolder = (GridView) dialog.findViewById(R.id.lvFolder);
        lvFolder.setAdapter(new AdapterFolder(activity, SplashActivity.al_images));
        lvFolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                DialogDismiss.dismissWithCheck(dialog);
                // An album is identified by the parent folder of its first image path, so the copy
                // goes into that directory.
                File orgFile = new File(SplashActivity.al_images.get(i).getAl_imagepath().get(0));
                dParentName = orgFile.getParent();
                new CopyMultiple().execute();
            }
        });
        dialog.findViewById(R.id.tvCreateNew).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogDismiss.dismissWithCheck(dialog);
                final Dialog dNewAlbum = new Dialog(activity, R.style.CustomDialog);
                dNewAlbum.setContentView(R.layout.gallerydialog_create_new_folder);
                dNewAlbum.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                final EditText txtNewAlbum = (EditText) dNewAlbum.findViewById(R.id.txtNewAlbum);
                dNewAlbum.findViewById(R.id.tvCopyCancel).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        DialogDismiss.dismissWithCheck(dNewAlbum);
                    }
                });
                dNewAlbum.findViewById(R.id.txtDialogConfirm).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        String newFolderName = txtNewAlbum.getText().toString();
                        // An empty name keeps the dialog open and shows an error on the field
                        // instead of copying.
                        if (!newFolderName.isEmpty()) {
                            // The new folder is created under the gallery directory returned by
                            // GlobalFun; an existing folder of that name is reused.
                            File dNewFolder = new File(GlobalFun.createGalleryDirectory(), newFolderName);
                            if (!dNewFolder.exists()) {
                                dNewFolder.mkdir();
                            }
                            dParentName = dNewFolder.getAbsolutePath();
                            DialogDismiss.dismissWithCheck(dNewAlbum);
                            new CopyMultiple().execute();
                        } else {
                            txtNewAlbum.requestFocus();
                            txtNewAlbum.setError("Album name can not be empty!");
                        }
                    }
                });
                dNewAlbum.show();
            }
        });
        dialog.show();
    }

    /**
     * Collects a content URI for each checked file in list order and hands them to a share intent;
     * nothing in the list or database changes.
     */
    private class ShareMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dialog;
        ArrayList shareList = new ArrayList();

        public void onPreExecute() {
            super.onPreExecute();
            dialog = new Dialog(activity, R.style.CustomDialog);
            dialog.setContentView(R.layout.gallery_dialog_item_progress);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            dialog.show();
            shareList.clear();
        }

        public Void doInBackground(Void... voidArr) {
            int i = 0;
            while (i < photosAdapter.mItemChecked.length) {
                try {
                    if (photosAdapter.mItemChecked[i]) {
                        File sharedFile = new File(GlobalFun.arrayListFav.get(i));
                        try {
                            // The authority is the app's package name plus ".provider", which must
                            // match the FileProvider declared for the app.
                            shareList.add(FileProvider.getUriForFile(activity, getPackageName() + ".provider", sharedFile));
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If FileProvider refuses the file, for example because it lies
                            // outside the configured paths, a plain file URI is shared instead.
                            shareList.add(Uri.fromFile(sharedFile));
                        }
                    }
                    i++;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            DialogDismiss.dismissWithCheck(dialog);
            if (dActionMode != null) {
                dActionMode.finish();
            }
            // Runs after the action mode ends; shareList was filled in doInBackground, so it is
            // complete by now.
            GlobalFun.shareMultipleFile(activity, shareList);
        }
    }

    /**
     * Hides each checked file by copying it under a random name in its own folder and deleting the
     * original. On success the entry is also dropped from favourites; dFailed tracks any step that
     * fails.
     */
    private class AddPrivateMultiple extends AsyncTask<Void, Void, Void> {
        Dialog Mdialog;
        DataBaseHelper dSuperDbHelper;
        boolean dFailed;

        public void onPreExecute() {
            super.onPreExecute();
            dSuperDbHelper = new DataBaseHelper(activity);
            Mdialog = new Dialog(activity, R.style.CustomDialog);
            Mdialog.setContentView(R.layout.gallery_dialog_item_progress);
            Mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Mdialog.setCancelable(false);
            Mdialog.show();
        }

        @Override
        public Void doInBackground(Void... voidArr) {
            try {
                for (int i = photosAdapter.mItemChecked.length - 1; i >= 0; i--) {
                    if (photosAdapter.mItemChecked[i]) {
                        File mOrg = new File(GlobalFun.arrayListFav.get(i));
                        // copy under a random, extension-less name in the same folder, then drop the original
                        File MDstFile = new File(mOrg.getParent() + File.separator + new RandomStringGenerator(30).nextString());
                        // The random name has no extension, so the copy no longer looks like an
                        // image or video file.
                        if (GlobalFun.copyFileToOther(mOrg.getAbsolutePath(), MDstFile.getAbsolutePath())) {
                            if (MDstFile.exists()) {
                                // As in the move task, the entry leaves favourites only if
                                // deleting the original succeeds; otherwise the hidden copy is
                                // dropped again and the original stays listed.
                                if (GlobalFun.deleteFile(activity, GlobalFun.arrayListFav.get(i))) {
                                    dSuperDbHelper.removeFromFavorite(GlobalFun.arrayListFav.get(i));
                                    final int j = i;
                                    runOnUiThread(() -> GlobalFun.arrayListFav.remove(j));
                                } else {
                                    MDstFile.delete();
                                    dFailed = true;
                                }
                            }
                        } else {
                            // A failed copy leaves the original and its favourite entry in place.
                            dFailed = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            dSuperDbHelper.close();
            if (dActionMode != null) {
                dActionMode.finish();
            }
            // The photo data is fetched again because files were renamed and deleted on disk.
            GlobalFun.fetchPhotoData(activity);
            photosAdapter.notifyDataSetChanged();
            DialogDismiss.dismissWithCheck(Mdialog);
            Toast.makeText(activity, dFailed ? "Could not add to private" : "Added to private", Toast.LENGTH_SHORT).show();
            checkDataEmpty();
        }
    }

    /**
     * Unfavourites the checked items: each record is removed from the database and its entry from
     * the shared list.
     */
    private class DeleteMultiple extends AsyncTask<Void, Void, Void> {
        Dialog dDialog;
        DataBaseHelper dbHelper;

        public void onPreExecute() {
            super.onPreExecute();
            dbHelper = new DataBaseHelper(activity);
            dDialog = new Dialog(activity, R.style.CustomDialog);
            dDialog.setContentView(R.layout.gallery_dialog_item_progress);
            dDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dDialog.setCancelable(false);
            dDialog.show();
        }

        public Void doInBackground(Void... voidArr) {
            try {
                // Descending order keeps mItemChecked and arrayListFav aligned while entries are
                // removed. The checked array keeps its original length, but the list shrinks on
                // each removal. Only the favourite records go; the files stay.
                for (int i = photosAdapter.mItemChecked.length - 1; i >= 0; i--) {
                    if (photosAdapter.mItemChecked[i]) {
                        dbHelper.removeFromFavorite(GlobalFun.arrayListFav.get(i));
                        final int j = i;
                        runOnUiThread(() -> GlobalFun.arrayListFav.remove(j));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            dbHelper.close();
            if (dActionMode != null) {
                dActionMode.finish();
            }
            GlobalFun.fetchPhotoData(activity);
            photosAdapter.notifyDataSetChanged();
            DialogDismiss.dismissWithCheck(dDialog);
            Toast.makeText(activity, "Remove from favourite", Toast.LENGTH_SHORT).show();
            checkDataEmpty();
        }
    }

    /**
     * Reloads the favourites list from the database on each resume and rebuilds the adapter and
     * selection listener when entries exist.
     */
    private class FetchAlbumItem extends AsyncTask<Void, Void, Void> {
        DataBaseHelper dbHelper;


        public void onPreExecute() {
            super.onPreExecute();
            // The selection belongs to the adapter that is dropped below.
            if (dActionMode != null) {
                dActionMode.finish();
            }
            if (Lprogress.getVisibility() == View.GONE) {
                Lprogress.setVisibility(View.VISIBLE);
            }
            try {
                // The list is cleared in place first, so any screen still holding the list object
                // sees it empty.
                GlobalFun.arrayListFav.clear();
            } catch (Exception e) {
            }
            // Clears the adapter reference and takes it off the grid before reloading, so the grid
            // does not read the list while it is replaced. onPostExecute creates a new adapter
            // only when the list is non-empty, so after an empty load photosAdapter stays null.
            photosAdapter = null;
            MgridViewPhotos.setAdapter(null);
            dbHelper = new DataBaseHelper(activity);
        }


        public Void doInBackground(Void... voidArr) {
            // Swaps in the list object the database helper returns, so the static field points to
            // a new object after each load.
            GlobalFun.arrayListFav = dbHelper.getFavoriteFile();
            return null;
        }


        public void onPostExecute(Void voidR) {
            super.onPostExecute(voidR);
            if (Lprogress.getVisibility() == View.VISIBLE) {
                Lprogress.setVisibility(View.GONE);
            }
            dbHelper.close();
            // An empty result leaves the adapter and listener unset, so no selection mode can
            // start on an empty grid.
            if (GlobalFun.arrayListFav.size() > 0) {
                tvNodata.setVisibility(View.GONE);
                photosAdapter = null;
                photosAdapter = new ALBUMPhotosAdapter(activity);
                MgridViewPhotos.setAdapter(photosAdapter);
                MgridViewPhotos.setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
                    @Override
                    public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {
                        // The title uses the grid's own count of checked items, which also covers
                        // checks made by the select-all loop.
                        actionMode.setTitle(MgridViewPhotos.getCheckedItemCount() + " Selected");
                        photosAdapter.toggleSelection(position, checked);
                    }

                    @Override
                    public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                        // Stores the mode so tasks and getView can see that selection is active,
                        // makes the next select tap a select-all, and resizes mItemChecked to the
                        // current list.
                        dActionMode = actionMode;
                        dCanAddItem = true;
                        photosAdapter.resetData();
                        actionMode.getMenuInflater().inflate(R.menu.menu_select_fav, menu);
                        return true;
                    }

                    @Override
                    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                        // Returning false tells the framework the menu was not changed here.
                        return false;
                    }

                    @Override
                    public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                        switch (menuItem.getItemId()) {
                            case R.id.menu_select:
                                // Example: the first tap finds dCanAddItem true, checks all cells,
                                // shows the cancel icon and sets it false; the next tap clears
                                // every check and sets it back to true.
                                if (!dCanAddItem) {
                                    menuItem.setIcon(R.drawable.menu_checked);
                                    dCanAddItem = true;
                                    for (int i = 0; i < photosAdapter.mItemChecked.length; i++) {
                                        photosAdapter.mItemChecked[i] = false;
                                        MgridViewPhotos.setItemChecked(i, false);
                                    }
                                    actionMode.setTitle("0 Selected");
                                    break;
                                } else {
                                    menuItem.setIcon(R.drawable.menu_cancel);
                                    dCanAddItem = false;
                                    for (int i = 0; i < photosAdapter.mItemChecked.length; i++) {
                                        photosAdapter.mItemChecked[i] = true;
                                        MgridViewPhotos.setItemChecked(i, true);
                                    }
                                    actionMode.setTitle(MgridViewPhotos.getCheckedItemCount() + " Selected");
                                    break;
                                }
                            case R.id.menu_share:
                                new ShareMultiple().execute();
                                break;
                            case R.id.menu_copy:
                                openCopyDialog();
                                break;
                            case R.id.menu_unfav:
                                new DeleteMultiple().execute();
                                break;
                            case R.id.menu_private:
                                new AddPrivateMultiple().execute();
                                break;
                        }
                        // The return value is false even when an item was handled; the tasks end
                        // the mode themselves through dActionMode.
                        return false;
                    }

                    @Override
                    public void onDestroyActionMode(ActionMode mode) {
                        // Clears every flag so overlays disappear and a later action mode starts
                        // with nothing checked.
                        for (int i = 0; i < photosAdapter.mItemChecked.length; i++) {
                            photosAdapter.mItemChecked[i] = false;
                        }
                        photosAdapter.removeSelection();
                        dActionMode = null;
                    }
                });
            } else {
                // Shown when the database returns no favourites; the grid stays without an
                // adapter.
                findViewById(R.id.tvNodata).setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Closes the screen directly rather than relying on a parent activity declared for Up
        // navigation.
        finish();
        return super.onSupportNavigateUp();
    }
}
