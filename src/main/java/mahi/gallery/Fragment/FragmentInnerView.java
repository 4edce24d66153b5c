/*
 * Shows the images of one folder, the entry of the shared SplashActivity.al_images list at the
 * saved "page_position" preference, in a grid, and lets the user select images to share, delete or
 * move to another folder. Selection lives in the folder's checked list, which runs parallel to its
 * path and rotation lists. doDeleteImages and doDeleteImagesLongClick set those flags and show or
 * hide the bottom bar, and deleteImagesFromCheck reports whether anything is selected. Each
 * deletion is its own AsyncTask that removes the MediaStore row, then drops the list entries at
 * that index on the UI thread. Moving copies each selected file, registers the copy, deletes the
 * source, then rebuilds every folder through reScanMemory and fn_imagespath.
 */
package mahi.gallery.Fragment;

import android.app.AlertDialog;
import android.app.RecoverableSecurityException;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.nativead.NativeAdView;

import cynedor.mahi.cynedor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import mahi.gallery.Activity.MainActivity;
import mahi.gallery.Activity.SplashActivity;
import mahi.gallery.Adapter.CreateFolderAdapter;
import mahi.gallery.Adapter.GridViewAdapter;
import mahi.gallery.Advertize.LoadAds;
import mahi.gallery.Model.CreateFolderModel;
import mahi.gallery.Model.ModelImages;
import mahi.gallery.constants.AppGlobal;

public class FragmentInnerView extends Fragment {
    /**
     * Static so that a FragmentInnerView instance that did not build this layout, such as the one
     * handed to GridViewAdapter, still reaches the bar shown on screen.
     */
    static LinearLayout innerViewBackground, linearBottomBarInnerView;
    View view;
    LinearLayout linear_share, linear_delete,linear_album;
    /**
     * Index into SplashActivity.al_images of the folder on screen. It is static, and every
     * instance and the background delete tasks read it, so it must stay a valid index while this
     * screen is up.
     */
    static int int_position_from;
    private static final int REQUEST_PERMISSIONS = 100;
    /**
     * Public and static, and replaced by a fresh adapter after each deletion that leaves images in
     * the folder.
     */
    public static GridViewAdapter adapter;
    private static GridView gridView;
    public boolean themeColor;
    /**
     * Scratch flag for fn_imagespath: true when the current cursor row's bucket name already has
     * an entry in the list being built.
     */
    boolean boolean_folder;
    ArrayList<String> imagesPathForDelete=new ArrayList<>();
    /**
     * Set in initView to the same list object as SplashActivity.al_images; openFolderDialog builds
     * its folder choices from it.
     */
    ArrayList<ModelImages> arraylistForAlbumFolder=new ArrayList<>();
    FrameLayout fl_native_ads;
    NativeAdView mAdView;
    ImageView btnDelete, btnAddtoAlbum;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_inner_view, container, false);
        Bundle b = getArguments();
        if (b != null) {
            // The "value" argument is read here but replaced just below by the stored preference.
            int_position_from = b.getInt("value");
        }
        // Hides the activity's own delete button while this inner grid is shown.
        MainActivity.btnDelete.setVisibility(View.GONE);
        // The stored page_position preference decides which folder is shown, whatever the argument
        // held.
        int_position_from=AppGlobal.getIntegerPreference(MainActivity.mainActivityContext,"page_position");
        mAdView = (NativeAdView) view.findViewById(R.id.adView);
        fl_native_ads=(FrameLayout)view.findViewById(R.id.fl_banner);
        // Loads a small banner ad into the fl_banner frame.
        LoadAds.AdmobsmallBanner(getActivity(),fl_native_ads);
        // initView looks its views up in the inflated layout, so it has to run after inflation.
        initView(view);
        return view;
    }

    public void initView(View v) {

        btnDelete = (ImageView) v.findViewById(R.id.btn_delete_inner_view);
        btnAddtoAlbum = v.findViewById(R.id.btn_add_to_album);
        innerViewBackground = (LinearLayout) v.findViewById(R.id.inner_view_background);
        linear_share = (LinearLayout) v.findViewById(R.id.linear_share);
        linear_delete = (LinearLayout) v.findViewById(R.id.linear_delete);
        linear_album = (LinearLayout) v.findViewById(R.id.linear_animate);
        linearBottomBarInnerView = (LinearLayout) v.findViewById(R.id.linear_bottom_bar_inner_view);
        // Hidden until something is selected; bringToFront keeps it drawn above the grid.
        linearBottomBarInnerView.setVisibility(View.GONE);
        linearBottomBarInnerView.bringToFront();
        gridView = (GridView) v.findViewById(R.id.gv_folder);
        // getThemeColor paints innerViewBackground, so it must run after that view is looked up
        // above.
        themeColor=getThemeColor();
        int_position_from=AppGlobal.getIntegerPreference(MainActivity.mainActivityContext,"page_position");
        // The adapter receives a new FragmentInnerView rather than this one, so its callbacks work
        // only through the static fields.
        adapter = new GridViewAdapter(MainActivity.mainActivityContext, SplashActivity.al_images, int_position_from, themeColor, new FragmentInnerView(),false);
        gridView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        arraylistForAlbumFolder=SplashActivity.al_images;
        setClickEvent();
    }

    @Override
    public void onResume() {
        // An image may have been removed while this screen was away, so the grid is refreshed
        // first.
        adapter.notifyDataSetChanged();
        // A folder with no paths left is removed from the shared list and the back stack is
        // popped, so an empty folder is not left on screen.
        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() == 0) {
            SplashActivity.al_images.remove(int_position_from);
            getFragmentManager().popBackStack();
        }
        super.onResume();
    }

    private void setClickEvent() {
        linear_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog opens only when at least one image in the shown folder
                // is checked.
                if (deleteImagesFromCheck()) {
                    openDialogBeforeDelete();
                } else {
                    Toast.makeText(MainActivity.mainActivityContext, "Please select image", Toast.LENGTH_SHORT).show();
                }
            }
        });

        linear_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteImagesFromCheck()) {
                    // "none" tells openFolderDialog not to add an extra folder entry.
                    openFolderDialog("none");
                } else {
                    Toast.makeText(MainActivity.mainActivityContext, "Please select image", Toast.LENGTH_SHORT).show();
                }
            }
        });
        linear_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects one content URI for each checked path of the shown folder, in list
                // order.
                ArrayList<Uri> files = new ArrayList<Uri>();
                Uri contentUri;
                if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size()>0) {
                    for (int i = 0; i < SplashActivity.al_images.get(int_position_from).getAl_imagepath().size(); i++) {
                        if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                            File imageFile = new File(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i));
                            // FileProvider.getUriForFile throws IllegalArgumentException for a
                            // file outside the paths configured for this authority.
                            contentUri = FileProvider.getUriForFile(getActivity(), "cynedor.mahi.cynedor.provider", imageFile);
                            files.add(contentUri);
                        }
                    }
                    Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    shareIntent.setType("image/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    // The read grant lets the receiving app open the content URIs.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    getActivity().startActivity(Intent.createChooser(shareIntent, "Share"));
                }
            }
        });
    }

    public void openDialogBeforeDelete() {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.dialog_delete_image, null);
        AlertDialog deleteDialog = new AlertDialog.Builder(getActivity()).create();
        deleteDialog.setView(v);

        View cardDelete = v.findViewById(R.id.card_delete);
        View cardCancel = v.findViewById(R.id.card_cancel);

        cardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Selection is checked again at confirm time; deleteImagesDelete runs only if
                // something is still checked.
                if (deleteImagesFromCheck()) {
                    deleteImagesDelete();
                } else {
                    Toast.makeText(getActivity(), "Deletion failed", Toast.LENGTH_SHORT).show();
                }
                deleteDialog.dismiss();
            }
        });

        cardCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        deleteDialog.show();
    }

    /**
     * Rebuilds the folder list from MediaStore, one ModelImages per bucket name, and stores it in
     * SplashActivity.al_images. Callers may run it off the main thread, which is why the clear is
     * posted to the UI thread.
     */
    public ArrayList<ModelImages> fn_imagespath() {
        // Clearing first also empties the old list object, which other fields such as
        // arraylistForAlbumFolder and the grid adapter may still reference; it is cleared on the
        // UI thread, where the grid reads it. A fresh list is then built.
        final ArrayList<ModelImages> oldImages = SplashActivity.al_images;
        MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                oldImages.clear();
                adapter.notifyDataSetChanged();
            }
        });
        SplashActivity.al_images=new ArrayList<>();
        Uri uri;
        Cursor cursor;
        int column_index_data, column_index_folder_name,int_position = 0;
        String absolutePathOfImage, str_album;
        // Only the file path and bucket name are read. With rows sorted newest first by
        // DATE_TAKEN, each folder's paths are in descending date order, and folders are appended
        // in the order of their newest image.
        uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {MediaStore.MediaColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        cursor = MainActivity.mainActivityContext.getApplicationContext().getContentResolver().query(uri, projection, null,
                null, MediaStore.Images.Media.DATE_TAKEN + " DESC");

        if (cursor!=null) {
            column_index_data = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            column_index_folder_name = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            while (cursor.moveToNext()) {
                absolutePathOfImage = cursor.getString(column_index_data);
                ArrayList<String> al_path;
                // Linear search for an existing folder with the row's bucket name. Example: rows
                // (A,p1), (B,p2), (A,p3) give A at index 0 and B at index 1; the third row matches
                // index 0, so boolean_folder becomes true and int_position 0.
                if (SplashActivity.al_images.size() > 0) {
                    for (int i = 0; i < SplashActivity.al_images.size(); i++) {
                        if (SplashActivity.al_images.get(i).getStr_folder().equals(cursor.getString(column_index_folder_name))) {
                            boolean_folder = true;
                            int_position = i;
                            break;
                        } else {
                            boolean_folder = false;
                        }
                    }

                } else {
                    boolean_folder = false;
                }

                if (boolean_folder) {
                    // The folder's path list is replaced by a copy with the new path appended. Its
                    // checked list is rebuilt all false with one more entry, and its rotation list
                    // all 0f at the new length. Example: a folder with 2 paths gains a third and
                    // gets checked [false,false,false] and rotation [0,0,0].
                    ArrayList<String> al_path_b = new ArrayList<>();
                    al_path_b.addAll(SplashActivity.al_images.get(int_position).getAl_imagepath());
                    al_path_b.add(absolutePathOfImage);
                    ArrayList<Boolean> al_imageCheck = new ArrayList<>();
                    for (int j = 0; j < SplashActivity.al_images.get(int_position).getAl_imagepath().size(); j++) {
                        al_imageCheck.add(false);
                    }
                    al_imageCheck.add(false);
                    SplashActivity.al_images.get(int_position).setAl_image_checked(al_imageCheck);
                    ArrayList<Float> f_rotation_list = new ArrayList<>();
                    for (int j = 0; j < al_path_b.size(); j++) {
                        f_rotation_list.add(0f);
                    }
                    SplashActivity.al_images.get(int_position).setAl_imagepath_rotation(f_rotation_list);
                    SplashActivity.al_images.get(int_position).setAl_imagepath(al_path_b);
                } else {
                    // A new folder starts with one path, one false check flag and one 0f rotation,
                    // so the three lists stay the same length.
                    al_path = new ArrayList<>();
                    al_path.add(absolutePathOfImage);

                    //set folder
                    ModelImages al_images = new ModelImages();
                    al_images.setStr_folder(cursor.getString(column_index_folder_name));
                    al_images.setAl_imagepath(al_path);
                    ArrayList<Boolean> al_imageCheck = new ArrayList<>();
                    al_imageCheck.add(false);


                    ArrayList<Float> f_rotation_list = new ArrayList<>();
                    for (int j = 0; j < al_path.size(); j++) {
                        f_rotation_list.add(0f);
                    }

                    al_images.setAl_imagepath_rotation(f_rotation_list);
                    al_images.setAl_image_checked(al_imageCheck);
                    SplashActivity.al_images.add(al_images);
                }
            }
            cursor.close();
        }

        for (int i = 0; i < SplashActivity.al_images.size(); i++) {
            for (int j = 0; j < SplashActivity.al_images.get(i).getAl_imagepath().size(); j++) {
            }

        }

        // Returns null rather than an empty list when no image was found. reScanMemory stores this
        // result in SplashActivity.al_images.
        if (SplashActivity.al_images.size() > 0) {

            return SplashActivity.al_images;
        } else {
            return null;
        }
    }

    /**
     * Returns true, the light theme, only when "theme_position_done" is set and non-empty and
     * "theme_position" is 0. It paints this screen's background and the activity toolbar white. In
     * every other case it paints them black and returns false. The result is passed to
     * GridViewAdapter.
     */
    public boolean getThemeColor() {
        if (AppGlobal.getStringPreference(MainActivity.mainActivityContext, "theme_position_done") == null || AppGlobal.getStringPreference(MainActivity.mainActivityContext, "theme_position_done").equalsIgnoreCase("")) {
            innerViewBackground.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            return false;
        } else if (AppGlobal.getIntegerPreference(MainActivity.mainActivityContext, "theme_position") == 0) {
            innerViewBackground.setBackgroundColor(Color.parseColor("#ffffff"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
            return true;
        } else {
            innerViewBackground.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            return false;
        }
    }

    public void doDeleteImages(boolean isCheck, int index, int int_position) {
        // Sets the flag in the folder given by int_position, which may differ from
        // int_position_from. The bar then follows the shown folder: visible while any image there
        // is checked, hidden once the last check is cleared.
        SplashActivity.al_images.get(int_position).getAl_image_checked().set(index, isCheck);
        if (deleteImagesFromCheck()) {
            linearBottomBarInnerView.setVisibility(View.VISIBLE);
        } else {
            linearBottomBarInnerView.setVisibility(View.GONE);
        }
    }


    public void doDeleteImagesLongClick(boolean isCheck, int index, int int_position) {
        // Unlike doDeleteImages, this shows the bar even when isCheck is false.
        SplashActivity.al_images.get(int_position).getAl_image_checked().set(index, isCheck);
        linearBottomBarInnerView.setVisibility(View.VISIBLE);
    }

    /**
     * Returns true at the first checked index. It returns false for an empty folder or when
     * nothing is checked. The checked list must be at least as long as the path list.
     */
    public boolean deleteImagesFromCheck() {
        int size = SplashActivity.al_images.get(int_position_from).getAl_imagepath().size();
        if (size > 0) {
            for (int j = 0; j < SplashActivity.al_images.get(int_position_from).getAl_imagepath().size(); j++) {
                if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(j)) {
                    return true;
                }
            }
        } else {
            return false;
        }
        return false;
    }

    public void deleteImagesDelete() {
        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
            // Walks from the last index down. Each deleteFile removes its index later on the UI
            // thread, and the tasks run one after another. Example: with indices 1 and 3 checked,
            // 3 is removed first, so index 1 still names the same image.
            for (int j = SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() - 1; j >= 0; j--) {
                if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(j)) {
                    deleteFile(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(j), j, false);
                }
            }
            // The bar is hidden at once, before the background deletions have finished.
            linearBottomBarInnerView.setVisibility(View.GONE);
        }
    }

    public void addToAlbumImages() {
        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
            // Same descending walk as deleteImagesDelete, deleting every checked file, but the
            // bottom bar is left as it is.
            for (int j = SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() - 1; j >= 0; j--) {
                if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(j)) {
                    deleteFile(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(j), j, false);
                }
            }
        }
    }

    /**
     * Starts a background task and returns isReScan right away, so the result does not report
     * whether deletion succeeded. The task finds the MediaStore _ID whose DATA equals the file's
     * absolute path and deletes through that content URI. A true isReScan, as moveFile passes,
     * skips the grid refresh and back navigation.
     */
    public boolean deleteFile(final String path, final int index, final boolean isReScan) {
        AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {
            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected String doInBackground(String... strings) {
                Log.e("string Path", ":" + path);
                File file = new File(path);
                ContentResolver resolver = MainActivity.mainActivityContext.getContentResolver();
                String[] projection = new String[]{MediaStore.Images.Media._ID};
                String selection = MediaStore.Images.Media.DATA + " = ?";
                // Matching is on the exact absolute path string stored in DATA.
                String[] selectionArgs = new String[]{file.getAbsolutePath()};
                Uri queryUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Cursor cursor = resolver.query(queryUri, projection, selection, selectionArgs, null);

                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // Only a folder that still has paths is deleted from; an already empty
                        // folder sends the user back instead.
                        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
                            long id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
                            Uri deleteUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                            try {
                                // Deleting media the app does not own throws
                                // RecoverableSecurityException on newer Android versions. Then
                                // only a toast is shown, and the list entries stay in place.
                                resolver.delete(deleteUri, null, null);
                                // Path, checked and rotation lists are removed at the same
                                // index so they stay parallel, on the UI thread where the grid
                                // reads them.
                                final ModelImages folder = SplashActivity.al_images.get(int_position_from);
                                MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        folder.getAl_imagepath().remove(index);
                                        folder.getAl_image_checked().remove(index);
                                        folder.getAl_imagepath_rotation().remove(index);
                                    }
                                });
                            } catch (RecoverableSecurityException securityException) {
                                MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(MainActivity.mainActivityContext, "Deletion failed", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                            if (!isReScan) {
                                // doInBackground runs off the main thread, so the grid update is
                                // posted to the UI thread, after the removal above.
                                MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // This runnable is posted after the removal runnable, so
                                        // it sees the reduced size. Example: deleting a folder's
                                        // only image leaves size 0, so the folder is removed from
                                        // the shared list and the activity goes back.
                                        if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
                                            // The adapter is rebuilt from scratch rather than
                                            // notified, with the same folder index and theme flag.
                                            adapter = new GridViewAdapter(MainActivity.mainActivityContext, SplashActivity.al_images, int_position_from, themeColor, new FragmentInnerView(), false);
                                            gridView.setAdapter(adapter);
                                        } else {

                                            SplashActivity.al_images.remove(int_position_from);
                                            MainActivity.mainActivityContext.onBackPressed();
                                        }
                                    }
                                });
                            }
                        } else {
                            MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.mainActivityContext.onBackPressed();
                                }
                            });
                        }

                    } else {
                        // No MediaStore row has this path, so only a toast is shown and the lists
                        // are untouched.
                        MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MainActivity.mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }

                if (cursor != null) {
                    cursor.close();
                } else {
                    // A null cursor also ends in the "Image Not Found" toast.
                    MainActivity.mainActivityContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(MainActivity.mainActivityContext, "Image Not Found", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);
            }
        };
        // AsyncTask.execute runs tasks one at a time on a shared serial executor, so queued
        // deletions run in the order they were started.
        task.execute();
        return isReScan;
    }

    public void openFolderDialog(String folderName){
        final ArrayList<CreateFolderModel> folderChoices = new ArrayList<>();
        // Each folder's choice uses its bucket name and the directory of its first path, which is
        // the text before the last '/'. Example: "/sdcard/Pics/a.jpg" gives "/sdcard/Pics". Every
        // folder needs at least one path for get(0).
        for (int i=0;i<arraylistForAlbumFolder.size();i++){
            if (arraylistForAlbumFolder.get(i).getAl_imagepath().get(0)!=null && arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).length()>0){
                String specailCharacter="/";
                int slashIndex=arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).lastIndexOf(specailCharacter);
                if (slashIndex!=-1) {
                    String folderPath = arraylistForAlbumFolder.get(i).getAl_imagepath().get(0).substring(0, slashIndex);
                    CreateFolderModel folderChoice = new CreateFolderModel();
                    folderChoice.setFoldername(arraylistForAlbumFolder.get(i).getStr_folder());
                    folderChoice.setFolderPath(folderPath);
                    folderChoices.add(folderChoice);
                }
            }
        }
        // Any name other than "none", as createFolder passes, adds a choice under the external
        // storage root even though no image lives there yet.
        if (!folderName.equalsIgnoreCase("none")){
            CreateFolderModel folderChoice = new CreateFolderModel();
            folderChoice.setFoldername(folderName);
            folderChoice.setFolderPath(Environment.getExternalStorageDirectory().toString()+"/"+folderName);
            // the list is sorted by name afterwards, so the position does not matter
            folderChoices.add(folderChoice);
        }
        openSelectFolderDialog(folderChoices);
    }

    public void openSelectFolderDialog(final ArrayList<CreateFolderModel> folderChoices) {
        // Sorting happens before the adapter is built from the same list, so a clicked position
        // maps to the same entry in folderChoices.
        Collections.sort(folderChoices, new Comparator<CreateFolderModel>() {
            @Override
            public int compare(CreateFolderModel lhs, CreateFolderModel rhs) {
                return lhs.getFoldername().compareToIgnoreCase(rhs.getFoldername());
            }
        });
        final AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_folder_list, null);
        TextView tvHeader = (TextView) view.findViewById(R.id.bank_list_header);
        tvHeader.setText("Select Folder");
        ListView folderList = (ListView) view.findViewById(R.id.list_bank);
        LinearLayout linear_header = (LinearLayout) view.findViewById(R.id.bank_list_create_folder);
        for (int i=0;i<folderChoices.size();i++){
            Log.e("folderPath ",":: "+folderChoices.get(i).getFolderPath());
        }
        // With no choices the ListView gets no adapter, and only the create-folder header can be
        // used.
        if (folderChoices.size() > 0) {
            folderList.setAdapter(new CreateFolderAdapter(getActivity(), folderChoices));
        }
        linear_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertdialog.dismiss();
                // The chooser is dismissed before the create-folder dialog opens; createFolder
                // reopens a chooser when it ends.
                createFolder();
            }
        });
        folderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                alertdialog.dismiss();
                // Moves the checked images into the clicked choice's directory.
                moveToAnotherFolder(folderChoices.get(position).getFoldername(),folderChoices.get(position).getFolderPath());

            }
        });
        alertdialog.setView(view);
        // The animation style is set before show so that it applies to this dialog.
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }
    public void createFolder() {
        final AlertDialog alertdialog = new AlertDialog.Builder(getActivity()).create();
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_create_folder, null);
        CardView tvOk = (CardView) view.findViewById(R.id.create_folder_ok);
        CardView tvCancel = (CardView) view.findViewById(R.id.create_folder_cancel);
        final EditText et_folder_name = (EditText) view.findViewById(R.id.create_folder_name);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only name shows an error on the field and keeps the dialog
                // open.
                if(et_folder_name.getText().toString().trim().equalsIgnoreCase(""))
                {
                    et_folder_name.setError("Please Enter Name");
                }else{
                    // Creates a single directory level under the external storage root, with the
                    // name as typed, untrimmed.
                    String root_sd = Environment.getExternalStorageDirectory().toString();
                    File file = new File(root_sd+"/"+et_folder_name.getText().toString() );
                    File file2 = new File(root_sd+"/"+et_folder_name.getText().toString() );
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    if (!file2.exists()) {
                        file2.mkdir();
                    }
                    hideKeyboard();
                    // Reopens the chooser with the new name so that it appears as a choice.
                    openFolderDialog(et_folder_name.getText().toString());
                    alertdialog.dismiss();
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel returns to the chooser with no extra entry.
                openFolderDialog("none");
                alertdialog.dismiss();
            }
        });

        alertdialog.setView(view);
        alertdialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation2;
        alertdialog.show();
    }

    public void hideKeyboard() {
        View view = getActivity().getCurrentFocus();
        // Without a focused view there is no window token to hide the keyboard from, so nothing is
        // done.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * For each checked image, from the last index down, builds the destination as "/" + folderPath
     * + "/" + file name and moves the file unless it is already there. A rescan follows.
     */
    public void moveToAnotherFolder(String nameOfFolder,String folderPath) {
            if (SplashActivity.al_images.get(int_position_from).getAl_imagepath().size() > 0) {
                int counter=0;
                for (int i=SplashActivity.al_images.get(int_position_from).getAl_imagepath().size()-1;i>=0;i--) {
                    if (SplashActivity.al_images.get(int_position_from).getAl_image_checked().get(i)) {
                        File fromFolder=new File(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i));

                        String curFileName = fromFolder.getPath().substring(fromFolder.getPath().lastIndexOf("/")+1);

                        // folderPath already starts with '/', so the string begins "//".
                        // java.io.File collapses repeated separators, so
                        // "/"+"/sdcard/Pics"+"/a.jpg" equals the File for "/sdcard/Pics/a.jpg" in
                        // the check below.
                        File toFolder=new File("/"+folderPath+"/"+curFileName);

                        // An image already in the chosen folder stays as it is: copying it onto
                        // itself would empty it before its deletion.
                        if (!toFolder.equals(fromFolder)) {
                            // An empty inputFile makes moveFile use inputPath alone as the source.
                            // The index i is passed to the later deleteFile.
                            moveFile(SplashActivity.al_images.get(int_position_from).getAl_imagepath().get(i),"","/"+folderPath+"/"+curFileName,i);
                        }
                        Log.e("fromFolder",":: "+fromFolder.getAbsolutePath());
                        Log.e("toFolder",":: "+toFolder.getAbsolutePath());
                    }
                    // counter takes each i, so it ends at 0 whenever the loop ran down to 0.
                    // Because the folder is non-empty here, reScanMemory runs after every move.
                    counter=i;
                    Log.e("forLoop",":: i "+i);
                    Log.e("forLoop",":: counter "+counter);
                }
                    Log.e("forLoop",":: counter "+counter);
                    if (counter==0){
                        // The rescan task is queued after the deleteFile tasks started by
                        // moveFile. On the serial executor those deletions run before the rescan.
                        reScanMemory();
                    }
            }
    }

    /**
     * Copies the file 1024 bytes at a time, then inserts a MediaStore row for the copy with the
     * MIME type image/jpeg whatever the file's real type. The source is deleted through deleteFile
     * with isReScan true, so no grid refresh or back navigation follows.
     */
    private void moveFile(String inputPath, String inputFile, String outputPath, int index) {
        int byteSize=1024;
        InputStream in=null;
        OutputStream out=null;
        try{
            in=new FileInputStream(inputPath+inputFile);
            out=new FileOutputStream(outputPath+inputFile);
            byte[] buffer=new byte[byteSize];
            int read=0;

            while ((read=in.read(buffer))!=-1){
                out.write(buffer,0,read);
            }
            in.close();
            // Streams are set to null after closing so that the finally block does not close them
            // again.
            in=null;

            //write the output file
            out.flush();
            out.close();
            out=null;

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, new File(outputPath).getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            getActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);


            // Reached only after a complete copy and insert. A failure before this point is logged
            // and leaves the source file in place.
            deleteFile(inputPath,index,true);

        }catch (FileNotFoundException fnfe){
            Log.e("tag",fnfe.getMessage());
        }catch (Exception fnfe1){
            Log.e("tag",fnfe1.getMessage());
        }finally {
            try {
                if (in!=null) in.close();
                if (out!=null) out.close();
            }catch (Exception e){
            }
        }
    }
    /**
     * Shows a progress dialog, rebuilds the folder list with fn_imagespath on a background thread,
     * then hides the dialog and leaves this screen. The shared list may be null afterwards if
     * MediaStore returned no images.
     */
    public void reScanMemory(){
        new AsyncTask<String, String, ArrayList<ModelImages>>(){

            @Override
            protected ArrayList<ModelImages> doInBackground(String... s) {

                SplashActivity.al_images= fn_imagespath();

                return SplashActivity.al_images;
            }

            @Override
            protected void onProgressUpdate(String... values) {
                super.onProgressUpdate(values);
            }

            @Override
            protected void onPostExecute(ArrayList<ModelImages> modelImages) {
                super.onPostExecute(modelImages);
                // onPostExecute already runs on the main thread, where runOnUiThread runs its
                // runnable at once. The dialog is therefore hidden before going back.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AppGlobal.hideProgressDialog(MainActivity.mainActivityContext);
                    }
                });
                // Leaves this screen, since its folder index may no longer match the rebuilt list.
                getActivity().onBackPressed();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute also runs on the main thread, so the progress dialog is up before
                // fn_imagespath starts.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        AppGlobal.showProgressDialog(MainActivity.mainActivityContext,"Please wait while loading..");

                    }
                });
            }
        }.execute();
    }
}
