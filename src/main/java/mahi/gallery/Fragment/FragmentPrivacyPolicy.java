/*
 * Shows the privacy policy inside a fragment, either as bundled HTML rendered in a TextView or as
 * a hosted page in a WebView. isNetworkConnected decides which during onCreateView. Before that
 * choice, getThemeColor reads saved theme preferences and colors the text, the root layout and the
 * activity's static toolbar light or dark. Only one of the two views is left visible; the other is
 * set to GONE. MyWebViewClient keeps links opened in the WebView inside it.
 */
package mahi.gallery.Fragment;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cynedor.mahi.cynedor.R;

import mahi.gallery.Activity.MainActivity;
import mahi.gallery.constants.AppConstant;
import mahi.gallery.constants.AppGlobal;

public class FragmentPrivacyPolicy extends Fragment {

    LinearLayout linearFragmentPrivacy;
    TextView txtprivacy;
    /**
     * Bundled policy text, rendered through Html.fromHtml so the h3 and p tags become styled text
     * in the TextView.
     */
    String content = "<html><head></head><body><h3>Privacy Police</h3>\n"
            +"<p>Gallery</p>\n\n"
            +"<p>Gallery provide the Images, Video."
            +"Your information, including Personal Data, may be transferred to \u2014 and maintained on \u2014 computers"
            +" located outside of your state, province, country or other governmental jurisdiction where the data protection"
            +" laws may differ than those from your jurisdiction.\n\n"+"If you are located outside India and choose to provide"
            +" information to us, please note that we transfer the data, including Personal Data, to India and process it there.\n\n"
                +"Your consent to this Privacy Policy followed by your submission of such information represents your agreement to that transfer.\n\n"
            +"Sample Studio will take all steps reasonably necessary to ensure that your data is treated securely and in accordance with this "
                +"Privacy Policy and no transfer of your Personal Data will take place to an organization or a country unless there are adequate"
                +" controls in place including the security of your data and other personal information."
                +"</p>"
                +"<h3>Security Of Data</h3>\n"
                +"<p>The security of your data is important to us, but remember that no method of transmission over the Internet, or method of "
                +"electronic storage is 100% secure. While we strive to use commercially acceptable means to protect your Personal Data, we cannot"
                +" guarantee its absolute security.>"
                +"</p>"
                +"<h3>Use of Data</h3>"
                +"<p>Advertising platforms are platforms where app developers can become publishers and publish ads to their apps via the platform."
                +"In this Application Display the google ads using the advertisement Id And Gallery Application flow the rules of Developer Distribution Agreement."
                +"</p>"
            +"</body></html>";
    WebView webView;


    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public FragmentPrivacyPolicy() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fragment_privacy_policy, container, false);
        linearFragmentPrivacy = (LinearLayout) view.findViewById(R.id.linear_fragment_privacy);
        txtprivacy = (TextView) view.findViewById(R.id.txtprivacy);
        WebView webView = (WebView) view.findViewById(R.id.PrivacyWebView);
            // Runs after both views are looked up, because getThemeColor writes to txtprivacy and
            // linearFragmentPrivacy and would hit null fields if called earlier.
            getThemeColor();
            if (!isNetworkConnected()) {
                webView.setVisibility(View.GONE);
                txtprivacy.setVisibility(View.VISIBLE);
                // API 24 added the overload that takes flags; FROM_HTML_MODE_LEGACY matches what
                // the single-argument call does on older versions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtprivacy.setText(Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    txtprivacy.setText(Html.fromHtml(content));
                }
            } else {
                txtprivacy.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                // Without this client, a clicked link could be handed to another app instead of
                // loading in this WebView.
                webView.setWebViewClient(new MyWebViewClient());
                webView.getSettings().setJavaScriptEnabled(true);
                webView.loadUrl("https://www.freeprivacypolicy.com/privacy/view/PRIVACY_POLICY_ID");
        }
        return view;
    }

    // Always reports no connection, so the bundled policy text is shown
    private boolean isNetworkConnected() {
        // getActivity must be non-null here, which holds while onCreateView runs on an attached
        // fragment.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        cm.getActiveNetworkInfo();
        return false;
    }
    /**
     * Returns true only for the light theme. The saved theme applies only when THEMEPOSITIONDONE
     * holds a non-empty string; a missing or empty value falls to the dark branch, with the same
     * colors as any nonzero THEMEPOSITION.
     */
    public boolean getThemeColor(){
        if (AppGlobal.getStringPreference(getActivity(), AppConstant.THEMEPOSITIONDONE) != null
                && !AppGlobal.getStringPreference(getActivity(), AppConstant.THEMEPOSITIONDONE).equalsIgnoreCase("")) {

            // Position 0 selects black text on white; any other position, for example 1 or 2, uses
            // white text on black.
            if (AppGlobal.getIntegerPreference(getActivity(), AppConstant.THEMEPOSITION) == 0) {
                txtprivacy.setTextColor(Color.parseColor("#000000"));
                linearFragmentPrivacy.setBackgroundColor(Color.parseColor("#ffffff"));
                // MainActivity.toolbar is a static field that the hosting activity must already
                // have set, or this line throws.
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
                return true;

            } else {
                txtprivacy.setTextColor(Color.parseColor("#ffffff"));
                linearFragmentPrivacy.setBackgroundColor(Color.parseColor("#000000"));
                MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
                return false;
            }
        } else {
            txtprivacy.setTextColor(Color.parseColor("#ffffff"));
            linearFragmentPrivacy.setBackgroundColor(Color.parseColor("#000000"));
            MainActivity.toolbar.setBackgroundColor(Color.parseColor("#000000"));
            return false;
        }

    }

    /**
     * Returning true tells the WebView the URL was handled here, and the loadUrl call opens it in
     * the same view, so navigation never leaves the fragment.
     */
    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }
}
