/*
 * Shows a fixed HTML privacy text in a WebView, with two plain text headings above it. The markup
 * lives in the content string. onCreate inflates the layout and then calls init(), which finds the
 * views by id, loads content into the WebView and fills the headings. That order is required,
 * because init() looks up views that exist only after setContentView.
 */
package mahi.gallery.Activity

import android.os.Bundle
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cynedor.mahi.cynedor.R

class Privacy_policy : AppCompatActivity(){

    /**
     * HTML collapses whitespace, so the "\n" breaks and indentation here only shape the source
     * text, not the rendered page. Because this is an internal var, whatever value it holds when
     * init() runs is what the WebView shows.
     */
    internal var content: String = "<html>\n" +
            "   <body>\n" +
            "      <h3>Privacy Policy</h3>\n" +
            "            <p></p>\n" +
            "        \n" +
            "            <p style=text-align:justify;>This Privacy Policy is an agreement between you and Sample Apps Company regarding how your information is collected, used and shared when you use this application and related services. By downloading, installing and using our application or services, you consent to the privacy practices described in this policy. (the \"Service\").</p>\n" +
            "           \n" +
            "            <h3>What Information We Collect?</h3>\n" +
            "            <p style=text-align:justify;>Take pictures and videos: This permission allows us to use your device’s camera to take photos / videos and turn ON/OFF Camera Flash.</p>\n" +
            "            <p style=text-align:justify;>Modify or delete the contents of your USB storage : This permission allows to delete app data(image, text, audio etc..) stored on their SD card.</p>\n" +
            "            <p style=text-align:justify;>Read the contents of your USB storage : This permission allows to view app data(image, text, audio etc..) stored on their SD card.</p>\n" +
            "            <p style=text-align:justify;>Adjust your wallpaper size :This permission allows users to crop wallpaper to the desired size.</p>\n" +
            "            <p style=text-align:justify;>Set wallpaper: This permission allows users to set a selected image as their wallpaper.</p>\n" +
            "            <p style=text-align:justify;>Photos / Media Files: Modify or delete the contents of your USB storage.</p>\n" +
            "\n" +
            "           <h4>How We Use Your Information\n" +
            "</h4>\n" +
            "\n" +
            "            <p style=text-align:justify;>We may use your Information for any of the following purposes:</p>\n" +
            "            <p style=text-align:justify;>to provide our services to you;</p>\n" +
            "            <p style=text-align:justify;>to help us develop our new services and improve our existing services;\n" +
            "</p>\n" +
            "      \n" +
            "            <h4>Sharing Of Your Information</h4>\n" +
            "            <p style=text-align:justify;>We are not share any information to any third party.</p>\n" +
            "\n" +
            "            <h4>Changes to our Privacy Policy\n" +
            "</h4>\n" +
            "            <p>Our Privacy Policy may change from time to time; we will post any privacy policy changes on this page, so please review it periodically. We may provide you additional forms of notice of modifications or updates as appropriate under the circumstances.</p>\n" +
            "\n" +
            "            <h4>Contact Us</h4>\n" +
            "            <p style=text-align:justify;>If you have any questions about this Policy or to report any violations of the Policy, please send an email contact@sample-apps.example .Sample Apps also provides users with the opportunity to opt-out of receiving communications from us at any time.</p>\n" +
            "            </body>\n" +
            "            </html>"

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_policy)

        // This must follow setContentView; before that, findViewById returns null and the non-null
        // view types in init() would throw.
        init()
    }


    fun init() {

        var PrivacyWebView: WebView
        PrivacyWebView=findViewById<WebView>(R.id.PrivacyWebView)
        // The encoding argument is not "base64", so WebView reads content as URL-style text rather
        // than base64 data. The charset in the MIME type tells it how to map the bytes to
        // characters.
        PrivacyWebView.loadData(content, "text/html; charset=utf-8","UTF-8")
        // Both headings are plain TextViews outside the WebView, so they keep the layout's styling
        // rather than the HTML's.
        val tv_privacy1: TextView = findViewById<TextView>(R.id.tv_privacy_1)
        val tv_privacy2: TextView = findViewById<TextView>(R.id.tv_privacy_2)

        // These are literal strings rather than string resources, so they stay the same in every
        // locale.
        tv_privacy1.setText("Gallery")
        tv_privacy2.setText("Privacy Policy of Gallery")


    }
    /**
     * Only the default behaviour runs, so back finishes this activity and returns to the previous
     * screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()

    }
}
