/*
 * Lets the user pick which kind of duplicate scan to run. onCreate registers this activity as the
 * click listener of the five category buttons, and onClick starts the matching scan screen with a
 * plain intent that carries no extras.
 */
package mahi.gallery.SimilarFile.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import cynedor.mahi.cynedor.R;

/**
 * Entry of the duplicate finder: one button per category, each starting its scan screen.
 */
public class SimilarHomeActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain all five button ids, because each findViewById result is used
        // without a null check.
        setContentView(R.layout.activity_similar_home);
        findViewById(R.id.btnSimilarImages).setOnClickListener(this);
        findViewById(R.id.btnSimilarVideos).setOnClickListener(this);
        findViewById(R.id.btnSimilarAudios).setOnClickListener(this);
        findViewById(R.id.btnSimilarDocuments).setOnClickListener(this);
        findViewById(R.id.btnSimilarOthers).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A chain of ifs on the view id picks the screen; a click from any view not registered
        // above starts nothing.
        int id = v.getId();
        if (id == R.id.btnSimilarImages) {
            startActivity(new Intent(this, ScaninngImageActivity.class));
        } else if (id == R.id.btnSimilarVideos) {
            startActivity(new Intent(this, ScanningVideoActivity.class));
        } else if (id == R.id.btnSimilarAudios) {
            startActivity(new Intent(this, ScaninngAudioActivity.class));
        } else if (id == R.id.btnSimilarDocuments) {
            startActivity(new Intent(this, ScaninngDocumentActivity.class));
        } else if (id == R.id.btnSimilarOthers) {
            startActivity(new Intent(this, ScaninngOtherActivity.class));
        }
    }
}
