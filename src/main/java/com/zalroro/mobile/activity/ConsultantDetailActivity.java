/*
 * Shows one consultant's profile. afterCreate reads the consultant's industries and any stored
 * detail article from DataSource on the UI thread. It renders that article in a WebView with an
 * industry list spliced in, and shows a contact button for each social field HtmlHelper extracts.
 * It also starts LoadDetailAsyncTask, which refreshes the detail in the background and then
 * re-renders the same WebView and buttons. Both renders share industryHtml and overwrite
 * socialInfo, which the click listeners read when clicked. Industry links in the article and
 * industry buttons both lead to goToIndustryDetail.
 */
package com.zalroro.mobile.activity;

import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zalroro.mobile.R;
import com.zalroro.mobile.db.DataSource;
import com.zalroro.mobile.db.IndustryType;
import com.zalroro.mobile.db.table.ConsultantDetailEntity;
import com.zalroro.mobile.db.table.ConsultantEntity;
import com.zalroro.mobile.util.html.HtmlHelper;
import com.zalroro.mobile.util.html.SocialInfo;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ConsultantDetailActivity extends BaseActivity {

    /**
     * Contact data from the most recent render. It is null until a detail has been rendered. The
     * LinkedIn, Facebook, YouTube, Skype and vCard listeners read it at click time, so they follow
     * whichever render assigned it last.
     */
    SocialInfo socialInfo;

    /**
     * The industry-list fragment, built once in afterCreate and reused by both renders. It stays
     * empty when the consultant has no industries. When built, it ends with the same opening bio
     * div tag that appendIndustryHtml replaces.
     */
    StringBuilder industryHtml = new StringBuilder();

    @Override
    protected int getLayout() {
        return R.layout.activity_consultant_detail;
    }

    /**
     * String.replace swaps every exact occurrence of the opening bio div tag for the fragment.
     * Because the fragment ends with that same tag, the bio div survives and the list lands just
     * before it. If the HTML lacks that exact tag, if the HTML is null, or if the fragment is
     * empty, the input comes back unchanged.
     */
    protected String appendIndustryHtml(String html) {
        return html != null && industryHtml != null && industryHtml.length() > 0 ?
               html.replace("<div id=\"mobileBio\">", industryHtml.toString()) : html;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        title.setText(R.string.title_activity_consultants);
        bottomMenu.check(R.id.btnConsultants);

        // getIntExtra yields 0 when the extra is absent, and that 0 is then used as the lookup id.
        Integer consultantId = getIntent().getIntExtra("consultantId", 0);

        final WebView article = (WebView) findViewById(R.id.consultantArticle);
        initWebView(article);
        // almost fully transparent background
        article.setBackgroundColor(0x01000000);
        article.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if(url.matches("^http://id/[0-9]+$")) {
                    goToIndustryDetail(Integer.parseInt(url.replace("http://id/", "")));
                    return true;
                } else if(url.startsWith("mailto:")) {
                    Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { url.substring("mailto:".length()) });
                    startActivity(Intent.createChooser(intent, ""));
                    return true;
                }
                return false;
            }
        });

        Button emailButton = (Button) findViewById(R.id.consultantEmailButton);
        Button linkedinButton = (Button) findViewById(R.id.consultantLinkedinButton);
        Button telephoneButton = (Button) findViewById(R.id.consultantTelephoneButton);
        Button faxButton = (Button) findViewById(R.id.consultantFaxButton);
        Button facebookButton = (Button) findViewById(R.id.consultantFacebookButton);
        Button youtubeButton = (Button) findViewById(R.id.consultantYoutubeButton);
        Button skypeButton = (Button) findViewById(R.id.consultantSkypeButton);
        Button vCardButton = (Button) findViewById(R.id.consultantVCardButton);

        LinearLayout consultantDetailContainer = (LinearLayout) findViewById(R.id.consultantDetailContainer);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        DataSource dataSource = null;
        try {
            dataSource = new DataSource(this);
            dataSource.open();
            // Assigned here and read later by industryButtonClickListener to turn a button label
            // back into an id.
            industryGroupsAsMap = dataSource.getIndustryGroupsAsMap();

            List<Integer> industryIds = dataSource.getConsultantIndustryIds(consultantId);
            if(industryIds != null && !industryIds.isEmpty()){
                industryHtml.append("<br style=\"clear:both\" /><h2>").append(getString(R.string.industry_practice_expertise)).append("</h2><ul>");
                // Declared outside the loop so that, once the loop finishes, it holds the last
                // inflated button.
                Button b = null;
                for(Integer industryId : industryIds) {
                    String headerStr = industryGroupsAsMap.get(industryId);
                    // With attachToRoot false, the button gets layout params generated by the
                    // LinearLayout container but is not yet added. addView adds it a few lines
                    // later, and the margin cast below depends on those params.
                    b = (Button) inflater.inflate(R.layout.industry_button,
                            consultantDetailContainer, false);
                    // The button shows the short form of the group name. The click listener
                    // converts the text back to the full name to find the id.
                    b.setText(IndustryType.textConversionFromFullToShort(headerStr));
                    b.setTypeface(customFont.getCrimsonSemiBold());
                    b.setVisibility(View.VISIBLE);
                    b.setOnClickListener(industryButtonClickListener);
                    industryHtml.append("<li><a href=\"http://id/").append(industryId).append("\">").append(headerStr).append("</a></li>");
                    consultantDetailContainer.addView(b);

                }

                // Only the final button loses its bottom margin; the other margins are kept as
                // they are.
                if(b != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) b.getLayoutParams();
                    lp.setMargins(lp.leftMargin, lp.topMargin, lp.rightMargin, 0);

                    b.setLayoutParams(lp);
                }

                // Closes the list and re-opens the bio div, whose opening tag appendIndustryHtml
                // consumes during the replace.
                industryHtml.append("</ul><div id=\"mobileBio\">");
            }


            ConsultantEntity consultant = dataSource.getConsultant(consultantId);
            // The task's onPostExecute is delivered on the main thread, which is busy running this
            // method. The refreshed render therefore always lands after the stored render below.
            LoadDetailAsyncTask asyncTask = new LoadDetailAsyncTask(this, consultant.getConsultantId(), article, emailButton,
                                                                    telephoneButton, faxButton, linkedinButton,
                                                                    facebookButton, youtubeButton,
                                                                    skypeButton, vCardButton);
            // Started with no arguments; doInBackground ignores its params.
            asyncTask.execute();
            // Null when no detail is stored. In that case the WebView and buttons keep their
            // layout state until the task finishes.
            ConsultantDetailEntity consultantDetail = dataSource.getConsultantDetail(consultantId);
            if(consultantDetail != null) {
                socialInfo = HtmlHelper.getSocialInfo(consultantDetail.getArticleContent());
                // Empty base and history URLs; the HTML is the extracted article plus the industry
                // list, passed through HtmlHelper.appendStyle.
                article.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, appendIndustryHtml(socialInfo.getHtmlWithoutSocialInfo())), "text/html",
                        "utf-8", "");
                // The number is shown as the button text because the telephone listener dials
                // whatever that text says. The button is hidden when the value is null or empty.
                if(socialInfo.getTelephone() != null && socialInfo.getTelephone().length() > 0) {
                    telephoneButton.setText(socialInfo.getTelephone());
                    telephoneButton.setPaintFlags(telephoneButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    telephoneButton.setVisibility(View.VISIBLE);
                } else {
                    telephoneButton.setVisibility(View.GONE);
                }

                if(socialInfo.getFax() != null && socialInfo.getFax().length() > 0) {
                    faxButton.setText(socialInfo.getFax());
                    faxButton.setPaintFlags(faxButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    faxButton.setVisibility(View.VISIBLE);
                } else {
                    faxButton.setVisibility(View.GONE);
                }

                if (socialInfo.getEmail() != null && socialInfo.getEmail().length() > 0) {
                    emailButton.setText(socialInfo.getEmail());
                    emailButton.setPaintFlags(emailButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    emailButton.setVisibility(View.VISIBLE);
                } else {
                    emailButton.setVisibility(View.GONE);
                }

                // The link buttons below only toggle visibility; their targets are taken from
                // socialInfo when clicked.
                if(socialInfo.getLinkedIn() != null && socialInfo.getLinkedIn().length() > 0) {
                    linkedinButton.setVisibility(View.VISIBLE);
                } else {
                    linkedinButton.setVisibility(View.GONE);
                }

                if(socialInfo.getFacebook() != null && socialInfo.getFacebook().length() > 0) {
                    facebookButton.setVisibility(View.VISIBLE);
                } else {
                    facebookButton.setVisibility(View.GONE);
                }

                if(socialInfo.getYoutube() != null && socialInfo.getYoutube().length() > 0) {
                    youtubeButton.setVisibility(View.VISIBLE);
                } else {
                    youtubeButton.setVisibility(View.GONE);
                }

                if(socialInfo.getSkype() != null && socialInfo.getSkype().length() > 0) {
                    skypeButton.setVisibility(View.VISIBLE);
                } else {
                    skypeButton.setVisibility(View.GONE);
                }

                if(socialInfo.getvCard() != null && socialInfo.getvCard().length() > 0) {
                    vCardButton.setVisibility(View.VISIBLE);
                } else {
                    vCardButton.setVisibility(View.GONE);
                }

            }
        } catch(InterruptedException e1) {
            e1.printStackTrace();
        } finally {
            if(dataSource != null) {
                dataSource.close();
            }
        }

        // Sends to the address shown on the button, which the render copied from socialInfo.
        emailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button b = (Button)view;
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { b.getText().toString() });
                startActivity(Intent.createChooser(intent, ""));
            }
        });

        telephoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button b = (Button)view;
                // ACTION_CALL places the call directly with the tel: URI built from the button
                // text, rather than opening a dialer.
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + b.getText().toString())));
            }
        });

        linkedinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The button is only visible when this value is non-empty, so a click always
                // parses a non-empty string.
                i.setData(Uri.parse(socialInfo.getLinkedIn()));
                startActivity(i);
            }
        });

        facebookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(socialInfo.getFacebook()));
                startActivity(i);
            }
        });

        youtubeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(socialInfo.getYoutube()));
                startActivity(i);
            }
        });

        skypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When the Skype check passes, it opens the Skype value with an explicit Skype
                // activity component. Otherwise it sends the user to the store entry for the same
                // package.
                if(isSkypeClientInstalled()) {
                    Intent skypeIntent = new Intent(Intent.ACTION_VIEW);
                    skypeIntent.setData(Uri.parse(socialInfo.getSkype()));
                    skypeIntent.setComponent(new ComponentName(GOOGLE_PLAY_PACKAGE_SKYPE, "com.skype.raider.Main"));
                    // The Skype activity is started in its own task.
                    skypeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(skypeIntent);
                } else {
                    goToMarket(GOOGLE_PLAY_PACKAGE_SKYPE);
                }
            }
        });

        vCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click needs a new instance because an AsyncTask can be executed only once.
                new OpenVCardAsync().execute(socialInfo.getvCard());
            }
        });
    }

    /**
     * A non-static inner class, so it can assign the outer socialInfo, call appendIndustryHtml and
     * use runOnUiThread. It keeps the views it was given so it can update them when it finishes.
     */
    public class LoadDetailAsyncTask extends  AsyncTask<String, Void, ConsultantDetailEntity> {

        Integer consultantId;
        private Context context;
        private final WebView article;
        private final Button emailButton;
        private final Button telephoneButton;
        private final Button faxButton;
        private final Button linkedinButton;
        private final Button facebookButton;
        private final Button youtubeButton;
        private final Button skypeButton;
        private final Button vCardButton;

        private ProgressDialog dialog;

        public LoadDetailAsyncTask(Context context, Integer consultantId, WebView article, Button emailButton,
                                   Button telephoneButton, Button faxButton, Button linkedinButton,
                                   Button facebookButton, Button youtubeButton,
                                   Button skypeButton, Button vCardButton) {
            this.context = context;
            this.consultantId = consultantId;
            this.article = article;
            this.emailButton = emailButton;
            this.telephoneButton = telephoneButton;
            this.faxButton = faxButton;
            this.linkedinButton = linkedinButton;
            this.facebookButton = facebookButton;
            this.youtubeButton = youtubeButton;
            this.skypeButton = skypeButton;
            this.vCardButton = vCardButton;
            // Created with the activity context passed in. It is shown in onPreExecute and
            // dismissed in onPostExecute.
            dialog = new ProgressDialog(context);
        }

        @Override
        protected void onPreExecute() {
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it.
            if (!dialog.isShowing()) {
                dialog.setMessage(context.getResources().getString(R.string.loading_data));
                dialog.setCancelable(false);
                dialog.show();
            }
        }
        @Override
        protected ConsultantDetailEntity doInBackground(String... params) {
            DataSource dataSource = null;
            ConsultantDetailEntity consultantDetail = null;
            try {
                // Opens a connection of its own with the application context, separate from the
                // one afterCreate opened and closed.
                dataSource = new DataSource(getApplicationContext());
                dataSource.open();
                // Updates the stored detail when DataSource decides it needs to, then reads the
                // stored copy back.
                dataSource.actualizeConsultantDetailIfNeed(consultantId);
                consultantDetail = dataSource.getConsultantDetail(consultantId);
            } catch(InterruptedException e2) {
                e2.printStackTrace();
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
            } catch (SAXException e) {
                e.printStackTrace();
            } catch (IOException e) {
                // doInBackground runs off the UI thread, so the Toast is posted to the UI thread.
                // consultantDetail stays null here, so the earlier render is left unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ConsultantDetailActivity.this, R.string.no_connection_on_load, Toast.LENGTH_SHORT).show();
                    }
                });
                e.printStackTrace();
            } finally {
                if(dataSource != null) {
                    dataSource.close();
                }
            }
            // Null after any caught exception or when nothing is stored; onPostExecute then only
            // dismisses the dialog.
            return consultantDetail;
        }

        @Override
        protected void onPostExecute(ConsultantDetailEntity consultantDetail) {
            // The dialog is dismissed whether or not a detail came back.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if(consultantDetail != null) {
                // Replacing socialInfo makes the click listeners use the refreshed contact values
                // from now on.
                socialInfo = HtmlHelper.getSocialInfo(consultantDetail.getArticleContent());
                article.loadDataWithBaseURL("", HtmlHelper.appendStyle(null, appendIndustryHtml(socialInfo.getHtmlWithoutSocialInfo())), "text/html",
                        "utf-8", "");
                // Re-applies the nearly transparent background and requests a redraw after the new
                // content is loaded.
                article.setBackgroundColor(0x01000000);
                article.invalidate();
                if(socialInfo.getTelephone() != null && socialInfo.getTelephone().length() > 0) {
                    telephoneButton.setText(socialInfo.getTelephone());
                    telephoneButton.setPaintFlags(telephoneButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    telephoneButton.setVisibility(View.VISIBLE);
                } else {
                    telephoneButton.setVisibility(View.GONE);
                }
                // Requests a redraw of the button after its text and visibility change; each
                // button below is handled the same way.
                telephoneButton.invalidate();

                if(socialInfo.getFax() != null && socialInfo.getFax().length() > 0) {
                    faxButton.setText(socialInfo.getFax());
                    faxButton.setPaintFlags(faxButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    faxButton.setVisibility(View.VISIBLE);
                } else {
                    faxButton.setVisibility(View.GONE);
                }
                faxButton.invalidate();

                if (socialInfo.getEmail() != null && socialInfo.getEmail().length() > 0) {
                    emailButton.setText(socialInfo.getEmail());
                    emailButton.setPaintFlags(emailButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    emailButton.setVisibility(View.VISIBLE);
                } else {
                    emailButton.setVisibility(View.GONE);
                }
                emailButton.invalidate();

                if(socialInfo.getLinkedIn() != null && socialInfo.getLinkedIn().length() > 0) {
                    linkedinButton.setVisibility(View.VISIBLE);
                } else {
                    linkedinButton.setVisibility(View.GONE);
                }
                linkedinButton.invalidate();

                if(socialInfo.getFacebook() != null && socialInfo.getFacebook().length() > 0) {
                    facebookButton.setVisibility(View.VISIBLE);
                } else {
                    facebookButton.setVisibility(View.GONE);
                }
                facebookButton.invalidate();

                if(socialInfo.getYoutube() != null && socialInfo.getYoutube().length() > 0) {
                    youtubeButton.setVisibility(View.VISIBLE);
                } else {
                    youtubeButton.setVisibility(View.GONE);
                }
                youtubeButton.invalidate();

                if(socialInfo.getSkype() != null && socialInfo.getSkype().length() > 0) {
                    skypeButton.setVisibility(View.VISIBLE);
                } else {
                    skypeButton.setVisibility(View.GONE);
                }
                skypeButton.invalidate();

                if(socialInfo.getvCard() != null && socialInfo.getvCard().length() > 0) {
                    vCardButton.setVisibility(View.VISIBLE);
                } else {
                    vCardButton.setVisibility(View.GONE);
                }
                vCardButton.invalidate();
            }
        }
    }

    /**
     * Converts the short label back to the full name, then searches industryGroupsAsMap for an
     * equal value; the first match wins. If no entry matches, for example because the short and
     * full forms don't round-trip, the click does nothing.
     */
    protected final View.OnClickListener industryButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Button b = (Button)view;
            String fullName = IndustryType.textConversionFromShortToFull(b.getText().toString());
            Integer industryId = null;
            for(Map.Entry<Integer, String> entry : industryGroupsAsMap.entrySet()) {
                if(entry.getValue().compareTo(fullName) == 0) {
                    industryId = entry.getKey();
                    break;
                }
            }

            if(industryId != null) {
                goToIndustryDetail(industryId);
            }
        }
    };

    /**
     * Filled by afterCreate from DataSource before any industry button exists, so the listener
     * above never sees the initial null.
     */
    private HashMap<Integer, String> industryGroupsAsMap = null;

    /**
     * Opens IndustryActivity with the id and a useIndustryType flag set to true. A null id is
     * ignored.
     */
    protected void goToIndustryDetail(Integer industryId) {
        if(industryId != null) {
            Intent detail = new Intent(this, IndustryActivity.class);
            detail.putExtra("industryId", industryId);
            detail.putExtra("useIndustryType", true);
            startActivity(detail);
        }
    }
}
