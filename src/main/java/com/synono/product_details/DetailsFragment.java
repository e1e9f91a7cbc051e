/*
 * Shows a product's description as HTML in a WebView, taken from the "PRODUCT_DETAILS" fragment
 * argument, and lets a tap on a text label switch the WebView between its full content height and
 * a fixed 100 dp. onCreateView wraps the text in a page that styles the body with a bundled font
 * and loads it. onClick flips the height through showSeeMoreSeeLess, which tracks the current
 * state in isDetailsHidden. With no arguments bundle nothing is loaded; with a bundle but no
 * details string the label is hidden and a "No details available" page is shown.
 */
package com.synono.product_details;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synono.R;
import com.synono.utility.Utils;

public class DetailsFragment extends Fragment {
    /**
     * Description HTML from the arguments; once onCreateView has run it holds the form with CR-LF
     * pairs replaced.
     */
    private String productDetails;
    @BindView(R.id.details_textview)
    TextView detailsTextView;
    @BindView(R.id.details_webview)
    WebView details_webview;
    /**
     * Starts true, so the first tap expands the WebView to WRAP_CONTENT and relabels the toggle
     * "see less".
     */
    private boolean isDetailsHidden = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_product_details, container, false);
        // Binding must come before any use of detailsTextView or details_webview, which stay null
        // until then.
        ButterKnife.bind(this, viewRoot);

        Bundle bundle = getArguments();
        if (bundle != null) {
            productDetails = bundle.getString("PRODUCT_DETAILS");
            if (productDetails != null) {
                // 80 characters is the cutoff: a 79-character description takes this branch and
                // hides the toggle label, while an 80-character one keeps it; both branches load
                // the same page.
                if (productDetails.length() < 80) {
                    // short details need no "see more" toggle
                    detailsTextView.setVisibility(View.GONE);
                    WebSettings webSettings = details_webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    details_webview.setLayerType(View.LAYER_TYPE_NONE, null);
                    // Only CR-LF pairs become spaces; a lone line feed is left in place, and HTML
                    // rendering treats it as whitespace anyway.
                    productDetails = productDetails.replaceAll("\r\n", " ");
                    // The description goes into the body as raw markup, so its own tags are
                    // rendered; the @font-face rule loads a font from the app's assets and the
                    // body uses it at small size.
                    String html = "<html>" +
                            "<head>" +
                            "<style type=\"text/css\">" +
                            "@font-face {" +
                            "font-family: MyFont;" +
                            "src: url(\"file:///android_asset/fonts/quicksand_medium.ttf\")" +
                            "}" +
                            "body {" +
                            "font-family: MyFont;" +
                            "font-size: small;" +
                            "}" +
                            "</style>" +
                            "</head>" +
                            "<body>" +
                            productDetails +
                            "</body>" +
                            "</html>";
                    // The page is loaded from the string itself with no base URL, and the text is
                    // decoded as UTF-8.
                    details_webview.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
                } else {
                    WebSettings webSettings = details_webview.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    details_webview.setLayerType(View.LAYER_TYPE_NONE, null);
                    productDetails = productDetails.replaceAll("\r\n", " ");
                    String html = "<html>" +
                            "<head>" +
                            "<style type=\"text/css\">" +
                            "@font-face {" +
                            "font-family: MyFont;" +
                            "src: url(\"file:///android_asset/fonts/quicksand_medium.ttf\")" +
                            "}" +
                            "body {" +
                            "font-family: MyFont;" +
                            "font-size: small;" +
                            "}" +
                            "</style>" +
                            "</head>" +
                            "<body>" +
                            productDetails +
                            "</body>" +
                            "</html>";
                    details_webview.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
                }
            } else {
                // No details string: the toggle label is hidden and a placeholder page with the
                // same styling is loaded instead.
                detailsTextView.setVisibility(View.GONE);
                WebSettings webSettings = details_webview.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setDomStorageEnabled(true);
                details_webview.setLayerType(View.LAYER_TYPE_NONE, null);
                String html = "<html>" +
                        "<head>" +
                        "<style type=\"text/css\">" +
                        "@font-face {" +
                        "font-family: MyFont;" +
                        "src: url(\"file:///android_asset/fonts/quicksand_medium.ttf\")" +
                        "}" +
                        "body {" +
                        "font-family: MyFont;" +
                        "font-size: small;" +
                        "}" +
                        "</style>" +
                        "</head>" +
                        "<body>" +
                        "<p>" + "No details available" + "</p>" +
                        "</body>" +
                        "</html>";
                details_webview.loadDataWithBaseURL(null, html, "text/html; charset=utf-8", "UTF-8", null);
            }
        }
        return viewRoot;
    }

    /**
     * Butter Knife routes taps on the label here through DetailsFragment_ViewBinding.
     */
    @OnClick(R.id.details_textview)
    public void onClick() {
        showSeeMoreSeeLess();
    }

    /**
     * Flips between two heights: WRAP_CONTENT lets the WebView grow to its full content, and the
     * other state fixes it at 100 dp converted to pixels for the screen density. The label always
     * names the next action. Example: tap 1 gives WRAP_CONTENT and "see less", and tap 2 gives 100
     * dp and "...see more".
     */
    private void showSeeMoreSeeLess() {
        if (isDetailsHidden) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            details_webview.setLayoutParams(params);
            detailsTextView.setText("see less");
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    Utils.getPixelsFromDPs(getContext(), 100));
            details_webview.setLayoutParams(params);
            detailsTextView.setText("...see more");
        }
        // Flipped after the layout change, so on the next tap the flag picks the opposite branch.
        isDetailsHidden = !isDetailsHidden;
    }
}
