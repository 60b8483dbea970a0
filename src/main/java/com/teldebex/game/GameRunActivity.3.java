package com.teldebex.game;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import com.zentalor.R;
import com.zentalor.business.common.ads.ResultCallback;

/**
 * Activity that sizes the game screen by multiplying fixed base dimensions by per-axis screen
 * factors. Every dimension field below is in those unscaled base units, never in pixels.
 */
public class GameRunActivity extends Activity implements ResultCallback, CompletionCallback {

    /**
     * Static, so one value is shared by every instance of this activity and lasts as long as the
     * process.
     */
    public static boolean debugMode = false;
    public TextView timeText;
    private ThemeClickView clickView;
    public TextView hintText;
    private FancyTextView exitText;
    private FancyTextView optionsText;
    private FancyTextView stageSelectText;
    private FancyTextView resumeText;
    private View divider;
    private TextView sucMovesText;
    private TextView movesNumText;
    private SucItemView successView;
    private TextView sucTimeText;
    private TextView sucTimeStrText;
    private TextView sucWithdrawText;
    private TextView sucWithdrawNumText;
    private TextView hintNumText;
    private SucItemView star1View;
    private SucItemView star2View;
    private SucItemView star3View;
    private SucItemView star11View;
    private SucItemView star21View;
    private SucItemView star31View;
    private StageTextureView leftStageTexture;
    private StageTextureView rightStageTexture;
    private SucItemBtView menuBtView;
    private SucItemBtView successItemButton;
    private SucItemBtView nextBtView;
    Animation fadeAnimation;
    public TextView scoreText;
    private ThemeView themeView;
    /**
     * Single factor used for text sizes, paddings and boxes that must keep their proportions. Set
     * outside this method; adjustLayout only reads it.
     */
    private float scale;
    /**
     * Holds scoreText's pixel text size as last set by adjustLayout.
     */
    private float baseTextSize;


    private ThemeClickView parseButtonView;
    private View parseButton;
    //重新开始按钮
    private ThemeClickView restartButtonView;
    private View restartButton;
    //帮助按钮
    private View clickBaseView;
    //返回按钮
    private ThemeClickView backButtonView;
    private View backButton;

    private RelativeLayout carArea;
    private View hideView;
    private RelativeLayout musicRect;//音乐和音效
    private OptionItemView musicLine;
    private OptionItemView musicIcon;
    private RelativeLayout alarmRect;
    private OptionItemView alarmLine;
    private OptionItemView alarmIcon;
    private RelativeLayout theme1Layout;
    private OptionItemView theme1Border;
    private OptionItemView theme1Icon;
    private RelativeLayout theme2Layout;
    private OptionItemView theme2Border;
    private OptionItemView theme2Icon;
    private RelativeLayout theme3Layout;
    private OptionItemView theme3Border;
    private OptionItemView theme3Icon;
    private OptionItemView theme4Border;
    private OptionItemView theme4Icon;
    private OptionItemView themeTextView;
    private RelativeLayout starLayout;
    private RelativeLayout bannerLayout;
    private RewardsVideoIconView mainRewardVideoIconView;
    private RewardsVideoIconView hintRewardVideoIconView;


    /**
     * Base dimensions in unscaled units. Each one is multiplied by scaleX, scaleY or scale, cast
     * down to an int, and the result is in pixels. A field is only read by the views that name it,
     * so editing one moves only those views.
     */
    private int alarmIconBaseHeight = 59;
    private int alarmIconTopMargin = 45;
    private int alarmIconBaseWidth = 56;
    private int alarmLineBaseHeight = 35;
    private int alarmLineBaseWidth = 318;
    private int alarmRectBaseHeight = 81;
    private int alarmRectTopMargin = 15;
    private int alarmRectBaseWidth = 375;
    private int musicIconBaseHeight = 48;
    private int musicIconLeftMargin = 23;
    private int musicIconTopMargin = 95;
    private int musicIconBaseWidth = 57;
    private int musicLineBaseHeight = 35;
    private int musicLineBaseWidth = 318;
    private int musicRectBaseHeight = 81;
    private int musicRectRightMargin = 15;
    private int musicRectTopMargin = 78;
    private int musicRectBaseWidth = 375;
    private int theme1LayoutLeftMargin = 0;
    private int theme1LayoutTopMargin = 30;
    private int theme2LayoutRightMargin = 0;
    private int theme3LayoutTopMargin = 20;
    private int themeBorderBaseHeight = 162;
    private int themeBorderBaseWidth = 240;
    private int themeIconBaseHeight = 142;
    private int themeIconBaseWidth = 220;
    private int themeTextBaseHeight = 41;
    private int themeTextLeftMargin = 30;
    private int themeTextTopMargin = 50;
    private int themeTextBaseWidth = 128;
    /**
     * Margins of the hint reward icon. They have the same values as the Case1 pair, which the main
     * icon uses for theme 1 and any unknown theme.
     */
    private int rewardsVideoIconLeftMargin = 200;
    private int rewardsVideoIconTopMargin = 150;
    private int rewardsVideoIconLeftMarginCase1 = 200;
    private int rewardsVideoIconTopMarginCase1 = 150;
    /**
     * Main reward icon margins for themes 2, 3 and 4. Each pair is used only for its own theme.
     */
    private int rewardsVideoIconLeftMarginCase2 = 210;
    private int rewardsVideoIconTopMarginCase2 = 170;
    private int rewardsVideoIconLeftMarginCase3 = 50;
    private int rewardsVideoIconTopMarginCase3 = 170;
    private int rewardsVideoIconLeftMarginCase4 = 200;
    private int rewardsVideoIconTopMarginCase4 = 175;
    /**
     * Width and height shared by both reward icons in every theme.
     */
    private int rewardsVideoIconBaseHeight = 56;
    private int rewardsVideoIconBaseWidth = 102;
    private int backButtonBaseHeight = 41;
    private int backButtonBottomMargin = 12;
    private int backButtonLeftMargin = 35;
    private int backButtonBaseWidth = 41;
    private int themeClickMiddleBaseHeight = 65;
    private int themeClickMiddleBottomMargin = 12;
    private int themeClickMiddleRightMargin = 8;
    private int themeClickMiddleBaseWidth = 110;
    private int carAreaBaseHeight = 463;
    private int carAreaTopMargin = 225;
    private int carAreaBaseWidth = 473;
    private int bottomBaseHeight = 87;
    private int bottomBaseWidth = 473;
    private int helpButtonBaseHeight = 42;
    private int helpButtonBottomMargin = 12;
    private int helpButtonLeftMargin = 35;
    private int helpButtonBaseWidth = 41;
    private int themeClickRightBaseHeight = 65;
    private int themeClickRightBottomMargin = 12;
    private int themeClickRightRightMargin = 123;
    private int themeClickRightBaseWidth = 110;
    private int titleTextBaseHeight = 38;
    private int titleTextLeftMargin = 34;
    private int titleTextTopMargin = 75;
    private int titleTextSize = 38;
    private int titleTextBaseWidth = 85;
    private int parseButtonBaseHeight = 42;
    private int parseButtonBottomMargin = 12;
    private int parseButtonLeftMargin = 35;
    private int parseButtonBaseWidth = 42;
    private int themeClickLeftBaseHeight = 65;
    private int themeClickLeftBottomMargin = 12;
    private int themeClickLeftLeftMargin = 8;
    private int themeClickLeftBaseWidth = 110;
    private int topSpacerTopMargin = 30;
    private int restartButtonBaseHeight = 42;
    private int restartButtonBottomMargin = 12;
    private int restartButtonLeftMargin = 35;
    private int restartButtonBaseWidth = 42;
    private int themeClickBottomBaseHeight = 65;
    private int themeClickBottomBottomMargin = 12;
    /**
     * Used only as a left margin, in theme 1.
     */
    private int codeValue = 123;
    private int themeClickBottomBaseWidth = 110;
    private int titleTextBaseHeightCase3 = 45;
    /**
     * Used only as a right margin, in theme 1.
     */
    private int carOffsetX = 117;
    private int titleTextTopMarginCase3 = 75;
    private int titleTextSizeCase3 = 38;
    private int titleTextBaseWidthCase3 = 100;
    private int subtitleTextBaseHeight = 78;
    private int subtitleTextRightMargin = 60;
    private int hintTextTopMargin = 47;
    private int stageTextureBaseWidth = 53;
    private int stageTextureBaseHeight = 78;
    private int stageTextureLeftMargin = 207;
    private int stageTextureTopMargin = 47;
    private int hintTextBaseWidth = 53;
    private int subtitleTextBaseHeightCase3 = 25;
    private int subtitleTextLeftMargin = 70;
    private int subtitleTextTopMargin = 144;
    private int subtitleTextSize = 24;
    private int subtitleTextBaseWidth = 80;
    private int bottomTopMarginBase = 203;
    private int carAreaBaseWidthCase1 = 480;
    private int exitTextBaseHeight = 96;
    private int exitTextTopMargin = 507;
    private int exitTextPadding = 95;
    private int exitTextSize = 30;
    private int exitTextBaseWidth = 375;
    private int optionsTextBaseHeight = 96;
    private int optionsTextLeftMargin = 0;
    private int optionsTextTopMargin = 404;
    private int optionsTextPadding = 176;
    private int optionsTextSize = 30;

    /**
     * Vertical and horizontal factors from base units to pixels. They must be set before
     * adjustLayout runs.
     */
    private float scaleY;
    private float scaleX;



    /**
     * Sizes and positions every game-screen view for the current themeIndex. It writes into each
     * view's own LayoutParams object and does not call setLayoutParams or requestLayout. The
     * values therefore take effect on the next layout pass, so this should run before the first
     * layout or be followed by one. scale, scaleX and scaleY must already hold their final values,
     * because nothing here reads or checks them.
     */
    public void adjustLayout() {

        
        // These tiles and menu texts are looked up before the switch because the option panel and
        // every theme case need them.
        theme1Icon = (OptionItemView) findViewById(R.id.theme1icon);
        theme2Icon = (OptionItemView) findViewById(R.id.theme2icon);
        theme3Icon = (OptionItemView) findViewById(R.id.theme3icon);
        theme4Icon = (OptionItemView) findViewById(R.id.theme4icon);
        // The border views are fetched here but sized later in this method, together with their
        // icons.
        theme1Border = (OptionItemView) findViewById(R.id.theme1boder);
        theme2Border = (OptionItemView) findViewById(R.id.theme2boder);
        theme3Border = (OptionItemView) findViewById(R.id.theme3boder);
        theme4Border = (OptionItemView) findViewById(R.id.theme4boder);
        resumeText = (FancyTextView) findViewById(R.id.resume);
        stageSelectText = (FancyTextView) findViewById(R.id.stageSelect);
        optionsText = (FancyTextView) findViewById(R.id.options);
        exitText = (FancyTextView) findViewById(R.id.exit);

        //音乐和音效设置
        musicIcon = (OptionItemView) findViewById(R.id.musicIcon);
        // The cast to RelativeLayout.LayoutParams only works when musicIcon's direct parent is a
        // RelativeLayout. Every view handled by this method has the same requirement; a view under
        // any other parent type throws ClassCastException at its cast.
        LayoutParams musicIconParam = (LayoutParams) musicIcon.getLayoutParams();
        // Each (int) cast truncates toward zero, so results always round down. With scaleX 2 and
        // scaleY 1.5: width 57*2 = 114, height 48*1.5 = 72, and top margin 95*1.5 = 142.5 becomes
        // 142. Because of this, two views whose base sizes add up to a third can end up a pixel
        // short when scaled.
        musicIconParam.width = (int) (musicIconBaseWidth * scaleX);
        musicIconParam.height = (int) (musicIconBaseHeight * scaleY);
        musicIconParam.leftMargin = (int) (musicIconLeftMargin * scaleX);
        musicIconParam.topMargin = (int) (musicIconTopMargin * scaleY);
        // The music row container is 375 base units wide and its line is 318, so the line is 57
        // narrower; with scaleX 2 that is 750 against 636. Only the container gets a right margin.
        // The alarm row copies the same widths and heights.
        musicRect = (RelativeLayout) findViewById(R.id.musicRect);
        LayoutParams musicRectParam = (LayoutParams) musicRect.getLayoutParams();
        musicRectParam.width = (int) (musicRectBaseWidth * scaleX);
        musicRectParam.height = (int) (musicRectBaseHeight * scaleY);
        musicRectParam.rightMargin = (int) (musicRectRightMargin * scaleX);
        musicRectParam.topMargin = (int) (musicRectTopMargin * scaleY);
        musicLine = (OptionItemView) findViewById(R.id.musicLine);
        LayoutParams musicLineParam = (LayoutParams) musicLine.getLayoutParams();
        musicLineParam.width = (int) (musicLineBaseWidth * scaleX);
        musicLineParam.height = (int) (musicLineBaseHeight * scaleY);
        // The alarm icon is given only a top margin. Any horizontal placement comes from its
        // existing params.
        alarmIcon = (OptionItemView) findViewById(R.id.alarmIcon);
        LayoutParams alarmIconParam = (LayoutParams) alarmIcon.getLayoutParams();
        alarmIconParam.width = (int) (alarmIconBaseWidth * scaleX);
        alarmIconParam.height = (int) (alarmIconBaseHeight * scaleY);
        alarmIconParam.topMargin = (int) (alarmIconTopMargin * scaleY);
        alarmRect = (RelativeLayout) findViewById(R.id.alarmRect);
        LayoutParams alarmRectParam = (LayoutParams) alarmRect.getLayoutParams();
        alarmRectParam.width = (int) (alarmRectBaseWidth * scaleX);
        alarmRectParam.height = (int) (alarmRectBaseHeight * scaleY);
        alarmRectParam.topMargin = (int) (alarmRectTopMargin * scaleY);
        alarmLine = (OptionItemView) findViewById(R.id.alarmLine);
        LayoutParams alarmLineParam = (LayoutParams) alarmLine.getLayoutParams();
        alarmLineParam.width = (int) (alarmLineBaseWidth * scaleX);
        alarmLineParam.height = (int) (alarmLineBaseHeight * scaleY);

        //主题说明设置
        themeTextView = (OptionItemView) findViewById(R.id.themeText);
        LayoutParams themeTextParam = (LayoutParams) themeTextView.getLayoutParams();
        themeTextParam.width = (int) (themeTextBaseWidth * scaleX);
        themeTextParam.height = (int) (themeTextBaseHeight * scaleY);
        themeTextParam.leftMargin = (int) (themeTextLeftMargin * scaleX);
        themeTextParam.topMargin = (int) (themeTextTopMargin * scaleY);
        // The first three tiles have their container positioned; the fourth tile only has its
        // border and icon sized.
        theme1Layout = (RelativeLayout) findViewById(R.id.theme1RL);
        LayoutParams theme1LayoutParam = (LayoutParams) theme1Layout.getLayoutParams();
        // A base margin of 0 stays 0 whatever the scale. The same applies to
        // theme2LayoutRightMargin.
        theme1LayoutParam.leftMargin = (int) (theme1LayoutLeftMargin * scaleX);
        theme1LayoutParam.topMargin = (int) (theme1LayoutTopMargin * scaleY);
        LayoutParams theme1BorderParam = (LayoutParams) theme1Border.getLayoutParams();
        // All four borders and icons use the same base sizes, so the theme tiles are always
        // identical. Each border is 20 base units wider and taller than its icon. With scaleX 2
        // and scaleY 1.5 the border is 480 by 243 and the icon 440 by 213.
        theme1BorderParam.width = (int) (themeBorderBaseWidth * scaleX);
        theme1BorderParam.height = (int) (themeBorderBaseHeight * scaleY);
        LayoutParams theme1IconParam = (LayoutParams) theme1Icon.getLayoutParams();
        theme1IconParam.width = (int) (themeIconBaseWidth * scaleX);
        theme1IconParam.height = (int) (themeIconBaseHeight * scaleY);
        theme2Layout = (RelativeLayout) findViewById(R.id.theme2RL);
        LayoutParams theme2LayoutParam = (LayoutParams) theme2Layout.getLayoutParams();
        theme2LayoutParam.rightMargin = (int) (theme2LayoutRightMargin * scaleX);
        LayoutParams theme2BorderParam = (LayoutParams) theme2Border.getLayoutParams();
        theme2BorderParam.width = (int) (themeBorderBaseWidth * scaleX);
        theme2BorderParam.height = (int) (themeBorderBaseHeight * scaleY);
        LayoutParams theme2IconParam = (LayoutParams) theme2Icon.getLayoutParams();
        theme2IconParam.width = (int) (themeIconBaseWidth * scaleX);
        theme2IconParam.height = (int) (themeIconBaseHeight * scaleY);
        theme3Layout = (RelativeLayout) findViewById(R.id.theme3RL);
        LayoutParams theme3LayoutParam = (LayoutParams) theme3Layout.getLayoutParams();
        // This top margin is taken from the horizontal factor while the other top margins use
        // scaleY.
        theme3LayoutParam.topMargin = (int) (theme3LayoutTopMargin * scaleX);
        LayoutParams theme3BorderParam = (LayoutParams) theme3Border.getLayoutParams();
        theme3BorderParam.width = (int) (themeBorderBaseWidth * scaleX);
        theme3BorderParam.height = (int) (themeBorderBaseHeight * scaleY);
        LayoutParams theme3IconParam = (LayoutParams) theme3Icon.getLayoutParams();
        theme3IconParam.width = (int) (themeIconBaseWidth * scaleX);
        theme3IconParam.height = (int) (themeIconBaseHeight * scaleY);
        LayoutParams theme4BorderParam = (LayoutParams) theme4Border.getLayoutParams();
        theme4BorderParam.width = (int) (themeBorderBaseWidth * scaleX);
        theme4BorderParam.height = (int) (themeBorderBaseHeight * scaleY);
        LayoutParams theme4IconParam = (LayoutParams) theme4Icon.getLayoutParams();
        theme4IconParam.width = (int) (themeIconBaseWidth * scaleX);
        theme4IconParam.height = (int) (themeIconBaseHeight * scaleY);

        //主题界面设置
        switch (themeIndex) {
            case 1:
                // 主题背景
                LayoutParams themeViewParam = (LayoutParams) themeView.getLayoutParams();
                // Theme 1's background takes its size from carAreaBaseWidthCase1 and
                // bottomTopMarginBase. No other view in this method reads these two fields.
                themeViewParam.width = (int) (carAreaBaseWidthCase1 * scaleX);
                themeViewParam.height = (int) (bottomTopMarginBase * scaleY);

                // 分数
                LayoutParams scoreParam = (LayoutParams) scoreText.getLayoutParams();
                scoreParam.width = (int) (titleTextBaseWidth * scaleX);
                scoreParam.height = (int) (titleTextBaseHeight * scaleY);
                scoreParam.leftMargin = (int) (titleTextLeftMargin * scaleX);
                scoreParam.topMargin = (int) (titleTextTopMargin * scaleY);
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the size is raw pixels. The system's
                // font-size setting is not applied; only the manual scale is. Example: 38*1.5
                // gives 57 px.
                scoreText.setTextSize(0, titleTextSize * scale);


                // 时间
                LayoutParams timeParam = (LayoutParams) timeText.getLayoutParams();
                timeParam.width = (int) (subtitleTextBaseWidth * scaleX);
                timeParam.height = (int) (subtitleTextBaseHeightCase3 * scaleY);
                timeParam.rightMargin = (int) (subtitleTextLeftMargin * scaleX);
                timeParam.topMargin = (int) (subtitleTextTopMargin * scaleY);
                timeText.setTextSize(0, subtitleTextSize * scale);


                LayoutParams hintParam = (LayoutParams) hintText.getLayoutParams();
                hintParam.width = (int) (titleTextBaseWidthCase3 * scaleX);
                hintParam.height = (int) (titleTextBaseHeightCase3 * scaleY);
                // Theme 1 places the hint text with carOffsetX as a right margin. Editing that
                // field moves only this view.
                hintParam.rightMargin = (int) (carOffsetX * scaleX);
                hintParam.topMargin = (int) (titleTextTopMarginCase3 * scaleY);
                hintText.setTextSize(0, titleTextSizeCase3 * scale);

                LayoutParams leftParam = (LayoutParams) leftStageTexture.getLayoutParams();
                leftParam.width = (int) (hintTextBaseWidth * scaleX);
                leftParam.height = (int) (stageTextureBaseHeight * scaleY);
                leftParam.leftMargin = (int) (stageTextureLeftMargin * scaleX);
                leftParam.topMargin = (int) (stageTextureTopMargin * scaleY);

                LayoutParams rightParam = (LayoutParams) rightStageTexture.getLayoutParams();
                rightParam.width = (int) (stageTextureBaseWidth * scaleX);
                rightParam.height = (int) (subtitleTextBaseHeight * scaleY);
                rightParam.rightMargin = (int) (subtitleTextRightMargin * scaleX);
                rightParam.topMargin = (int) (hintTextTopMargin * scaleY);



                // Each theme case fetches the bottom bar again and keeps it in bannerLayout, so
                // the field always holds the view from the latest call.
                bannerLayout = (RelativeLayout) findViewById(R.id.gameRunBottom);
                LayoutParams bannerLayoutParam = (LayoutParams) bannerLayout.getLayoutParams();
                bannerLayoutParam.width = (int) (bottomBaseWidth * scaleX);
                bannerLayoutParam.height = (int) (bottomBaseHeight * scaleY);

                LayoutParams parseButtonViewParam = (LayoutParams) parseButtonView.getLayoutParams();
                parseButtonViewParam.width = (int) (themeClickLeftBaseWidth * scaleX);
                parseButtonViewParam.height = (int) (themeClickLeftBaseHeight * scaleY);
                parseButtonViewParam.bottomMargin = (int) (themeClickLeftBottomMargin * scaleY);
                parseButtonViewParam.leftMargin = (int) (themeClickLeftLeftMargin * scaleX);

                LayoutParams restartButtonViewParam = (LayoutParams) restartButtonView.getLayoutParams();
                restartButtonViewParam.width = (int) (themeClickBottomBaseWidth * scaleX);
                restartButtonViewParam.height = (int) (themeClickBottomBaseHeight * scaleY);
                restartButtonViewParam.bottomMargin = (int) (themeClickBottomBottomMargin * scaleY);
                // Theme 1 uses codeValue as the left margin of restartButtonView. No other view in
                // this method reads that field.
                restartButtonViewParam.leftMargin = (int) (codeValue * scaleX);

                LayoutParams clickViewParam = (LayoutParams) clickView.getLayoutParams();
                clickViewParam.width = (int) (themeClickRightBaseWidth * scaleX);
                clickViewParam.height = (int) (themeClickRightBaseHeight * scaleY);
                clickViewParam.bottomMargin = (int) (themeClickRightBottomMargin * scaleY);
                clickViewParam.rightMargin = (int) (themeClickRightRightMargin * scaleX);

                LayoutParams backButtonViewParam = (LayoutParams) backButtonView.getLayoutParams();
                backButtonViewParam.width = (int) (themeClickMiddleBaseWidth * scaleX);
                backButtonViewParam.height = (int) (themeClickMiddleBaseHeight * scaleY);
                backButtonViewParam.bottomMargin = (int) (themeClickMiddleBottomMargin * scaleY);
                backButtonViewParam.rightMargin = (int) (themeClickMiddleRightMargin * scaleX);

                parseButton = findViewById(R.id.parseBt);
                LayoutParams parseButtonParam = (LayoutParams) parseButton.getLayoutParams();
                parseButtonParam.width = (int) (parseButtonBaseWidth * scaleX);
                parseButtonParam.height = (int) (parseButtonBaseHeight * scaleY);
                parseButtonParam.bottomMargin = (int) (parseButtonBottomMargin * scaleY);
                parseButtonParam.leftMargin = (int) (parseButtonLeftMargin * scaleX);

                restartButton = findViewById(R.id.restartBt);
                LayoutParams restartParam = (LayoutParams) restartButton.getLayoutParams();
                restartParam.width = (int) (restartButtonBaseWidth * scaleX);
                restartParam.height = (int) (restartButtonBaseHeight * scaleY);
                restartParam.bottomMargin = (int) (restartButtonBottomMargin * scaleY);
                restartParam.leftMargin = (int) (restartButtonLeftMargin * scaleX);

                clickBaseView = findViewById(R.id.helpBt);
                LayoutParams layoutParamsHelp = (LayoutParams) clickBaseView.getLayoutParams();
                layoutParamsHelp.width = (int) (helpButtonBaseWidth * scaleX);
                layoutParamsHelp.height = (int) (helpButtonBaseHeight * scaleY);
                layoutParamsHelp.bottomMargin = (int) (helpButtonBottomMargin * scaleY);
                layoutParamsHelp.leftMargin = (int) (helpButtonLeftMargin * scaleX);


                // The divider reuses the right click view's base width and height, so the two
                // always have the same size. Changing those two fields changes both views.
                LayoutParams dividerParam = (LayoutParams) divider.getLayoutParams();
                dividerParam.width = (int) (themeClickRightBaseWidth * scaleX);
                dividerParam.height = (int) (themeClickRightBaseHeight * scaleY);

                backButton = findViewById(R.id.backBt);
                LayoutParams backParam = (LayoutParams) backButton.getLayoutParams();
                backParam.width = (int) (backButtonBaseWidth * scaleX);
                backParam.height = (int) (backButtonBaseHeight * scaleY);
                backParam.bottomMargin = (int) (backButtonBottomMargin * scaleY);
                backParam.leftMargin = (int) (backButtonLeftMargin * scaleX);



                // The car area uses the uniform factor for width and height, so its shape stays
                // fixed on any screen. Its top margin follows scaleY. With scale 1.5: 473*1.5 =
                // 709.5 becomes 709, and 463*1.5 = 694.5 becomes 694.
                carArea = (RelativeLayout) findViewById(R.id.carArearl);
                LayoutParams bottomParam = (LayoutParams) carArea.getLayoutParams();
                bottomParam.width = (int) (carAreaBaseWidth * scale);
                bottomParam.height = (int) (carAreaBaseHeight * scale);
                bottomParam.topMargin = (int) (carAreaTopMargin * scaleY);

                // Only the spacer's top margin changes; its width and height stay as the XML
                // defines them.
                LayoutParams bottomSpacerParam = (LayoutParams) hideView.getLayoutParams();
                bottomSpacerParam.topMargin = (int) (topSpacerTopMargin * scaleY);

                LayoutParams resumeTextParam = (LayoutParams) resumeText.getLayoutParams();
                // The four menu texts are sized, padded and set in type using the single factor
                // scale, so text and box grow together. Their left and top margins use scaleX and
                // scaleY, so their positions follow the screen shape.
                resumeTextParam.width = (int) (resumeTextBaseWidth * scale);
                resumeTextParam.height = (int) (resumeTextBaseHeight * scale);
                resumeTextParam.leftMargin = (int) (resumeTextLeftMargin * scaleX);
                resumeTextParam.topMargin = (int) (resumeTextTopMargin * scaleY);
                // setPadding replaces all four paddings at once. The right, top and bottom
                // paddings become 0 whatever the XML set. Only the left padding scales, e.g. a
                // base padding of 95 becomes 142 at scale 1.5.
                resumeText.setPadding((int) (resumeTextPadding * scale), 0, 0, 0);
                resumeText.setTextSize(0, resumeTextSize * scale);

                LayoutParams stageTextParam = (LayoutParams) stageSelectText.getLayoutParams();
                stageTextParam.width = (int) (stageSelectTextBaseWidth * scale);
                stageTextParam.height = (int) (stageSelectTextBaseHeight * scale);
                stageTextParam.topMargin = (int) (stageSelectTextTopMargin * scaleY);
                stageSelectText.setPadding((int) (stageSelectTextPadding * scale), 0, 0, 0);
                stageSelectText.setTextSize(0, stageSelectTextSize * scale);

                LayoutParams optionTextParam = (LayoutParams) optionsText.getLayoutParams();
                optionTextParam.width = (int) (optionsTextBaseWidth * scale);
                optionTextParam.height = (int) (optionsTextBaseHeight * scale);
                optionTextParam.leftMargin = (int) (optionsTextLeftMargin * scaleX);
                optionTextParam.topMargin = (int) (optionsTextTopMargin * scaleY);
                optionsText.setPadding((int) (optionsTextPadding * scale), 0, 0, 0);
                optionsText.setTextSize(0, optionsTextSize * scale);


                LayoutParams exitTextParam = (LayoutParams) exitText.getLayoutParams();
                exitTextParam.width = (int) (exitTextBaseWidth * scale);
                exitTextParam.height = (int) (exitTextBaseHeight * scale);
                exitTextParam.topMargin = (int) (exitTextTopMargin * scaleY);
                exitText.setPadding((int) (exitTextPadding * scale), 0, 0, 0);
                exitText.setTextSize(0, exitTextSize * scale);


                // 成功
                successView = (SucItemView) findViewById(R.id.success);
                LayoutParams successParam = (LayoutParams) successView.getLayoutParams();
                successParam.width = (int) (successBaseWidth * scaleX);
                successParam.height = (int) (successBaseHeight * scaleY);
                successParam.topMargin = (int) (successTopMargin * scaleY);


                // 成功movers条目
                sucMovesText = (TextView) findViewById(R.id.sucMoves);
                LayoutParams movesParam = (LayoutParams) sucMovesText.getLayoutParams();
                movesParam.width = (int) (sucMovesBaseWidth * scaleX);
                movesParam.height = (int) (sucMovesBaseHeight * scaleY);
                movesParam.leftMargin = (int) (sucMovesLeftMargin * scaleX);
                movesParam.topMargin = (int) (sucMovesTopMargin * scaleY);
                sucMovesText.setTextSize(0, sucMovesTextSize * scale);


                // 成功moves number
                movesNumText = (TextView) findViewById(R.id.sucMovesNum);
                LayoutParams movesNumParam = (LayoutParams) movesNumText.getLayoutParams();
                movesNumParam.width = (int) (sucMovesNumBaseWidth * scaleX);
                movesNumParam.height = (int) (sucMovesNumBaseHeight * scaleY);
                movesNumParam.rightMargin = (int) (sucMovesNumRightMargin * scaleX);
                movesNumText.setTextSize(0, sucMovesNumTextSize * scale);

                sucTimeText = (TextView) findViewById(R.id.sucTime);
                LayoutParams timeDateMarkParam = (LayoutParams) sucTimeText.getLayoutParams();
                timeDateMarkParam.width = (int) (sucTimeBaseWidth * scaleX);
                timeDateMarkParam.height = (int) (sucTimeBaseHeight * scaleY);
                timeDateMarkParam.topMargin = (int) (sucTimeTopMargin * scaleY);
                sucTimeText.setTextSize(0, sucTimeTextSize * scale);

                sucTimeStrText = (TextView) findViewById(R.id.sucTimeStr);
                LayoutParams timeNumParam = (LayoutParams) sucTimeStrText.getLayoutParams();
                timeNumParam.width = (int) (sucTimeStrBaseWidth * scaleX);
                timeNumParam.height = (int) (sucTimeStrBaseHeight * scaleY);
                timeNumParam.topMargin = (int) (sucTimeStrTopMargin * scaleY);
                sucTimeStrText.setTextSize(0, sucTimeStrTextSize * scale);

                sucWithdrawText = (TextView) findViewById(R.id.sucWithdraw);
                LayoutParams noParam = (LayoutParams) sucWithdrawText.getLayoutParams();
                noParam.width = (int) (sucWithdrawBaseWidth * scaleX);
                noParam.height = (int) (sucWithdrawBaseHeight * scaleY);
                noParam.topMargin = (int) (sucWithdrawTopMargin * scaleY);
                sucWithdrawText.setTextSize(0, sucWithdrawTextSize * scale);

                sucWithdrawNumText = (TextView) findViewById(R.id.sucWithdrawNum);
                LayoutParams noNumParam = (LayoutParams) sucWithdrawNumText.getLayoutParams();
                noNumParam.width = (int) (sucWithdrawNumBaseWidth * scaleX);
                noNumParam.height = (int) (sucWithdrawNumBaseHeight * scaleY);
                noNumParam.topMargin = (int) (sucWithdrawNumTopMargin * scaleY);
                sucWithdrawNumText.setTextSize(0, sucWithdrawNumTextSize * scale);

                hintNumText = (TextView) findViewById(R.id.sucHintNum);
                LayoutParams hintNumParam = (LayoutParams) hintNumText.getLayoutParams();
                hintNumParam.width = (int) (sucHintNumBaseWidth * scaleX);
                hintNumParam.height = (int) (sucHintNumBaseHeight * scaleY);
                hintNumParam.topMargin = (int) (sucHintNumTopMargin * scaleY);
                hintNumText.setTextSize(0, sucHintNumTextSize * scale);

                starLayout = (RelativeLayout) findViewById(R.id.starrl);
                LayoutParams starLayoutParam = (LayoutParams) starLayout.getLayoutParams();
                starLayoutParam.width = (int) (starLayoutBaseWidth * scaleX);
                starLayoutParam.height = (int) (starLayoutBaseHeight * scaleY);
                starLayoutParam.topMargin = (int) (starLayoutTopMargin * scaleY);

                // All six star views share one base size, so they stay the same size as each other
                // within a theme.
                star1View = (SucItemView) findViewById(R.id.star1);
                LayoutParams star1Param = (LayoutParams) star1View.getLayoutParams();
                star1Param.width = (int) (starBaseWidth * scaleX);
                star1Param.height = (int) (starBaseHeight * scaleY);

                star2View = (SucItemView) findViewById(R.id.star2);
                LayoutParams star2Param = (LayoutParams) star2View.getLayoutParams();
                star2Param.width = (int) (starBaseWidth * scaleX);
                star2Param.height = (int) (starBaseHeight * scaleY);

                star3View = (SucItemView) findViewById(R.id.star3);
                LayoutParams star3Param = (LayoutParams) star3View.getLayoutParams();
                star3Param.width = (int) (starBaseWidth * scaleX);
                star3Param.height = (int) (starBaseHeight * scaleY);

                star11View = (SucItemView) findViewById(R.id.star11);
                LayoutParams menuBParam = (LayoutParams) star11View.getLayoutParams();
                menuBParam.width = (int) (starBaseWidth * scaleX);
                menuBParam.height = (int) (starBaseHeight * scaleY);

                star21View = (SucItemView) findViewById(R.id.star21);
                LayoutParams restartBParam = (LayoutParams) star21View.getLayoutParams();
                restartBParam.width = (int) (starBaseWidth * scaleX);
                restartBParam.height = (int) (starBaseHeight * scaleY);

                star31View = (SucItemView) findViewById(R.id.star31);
                LayoutParams nextBParam = (LayoutParams) star31View.getLayoutParams();
                nextBParam.width = (int) (starBaseWidth * scaleX);
                nextBParam.height = (int) (starBaseHeight * scaleY);

                // Text on the success buttons uses the single factor scale in pixels, while their
                // boxes follow scaleX and scaleY in themes 1, 2 and 4.
                menuBtView = (SucItemBtView) findViewById(R.id.menuBt);
                LayoutParams menuButtonParam = (LayoutParams) menuBtView.getLayoutParams();
                menuButtonParam.width = (int) (menuButtonBaseWidth * scaleX);
                menuButtonParam.height = (int) (menuButtonBaseHeight * scaleY);
                menuButtonParam.rightMargin = (int) (menuButtonRightMargin * scaleX);
                menuBtView.setTextSize(0, menuButtonTextSize * scale);

                successItemButton = (SucItemBtView) findViewById(R.id.restarBt);
                LayoutParams restartButtonParam = (LayoutParams) successItemButton.getLayoutParams();
                restartButtonParam.width = (int) (replayButtonBaseWidth * scaleX);
                restartButtonParam.height = (int) (replayButtonBaseHeight * scaleY);
                restartButtonParam.bottomMargin = (int) (replayButtonBottomMargin * scaleY);
                successItemButton.setTextSize(0, replayButtonTextSize * scale);




                nextBtView = (SucItemBtView) findViewById(R.id.nextBt);
                LayoutParams nextButtonParam = (LayoutParams) nextBtView.getLayoutParams();
                nextButtonParam.width = (int) (nextButtonBaseWidth * scaleX);
                nextButtonParam.height = (int) (nextButtonBaseHeight * scaleY);
                nextButtonParam.leftMargin = (int) (nextButtonLeftMargin * scaleX);
                nextBtView.setTextSize(0, nextButtonTextSize * scale);
                break;
            // Theme 2 does not look up or size the parseBt, restartBt, helpBt and backBt views.
            // Those views keep their XML sizes, and the four matching fields are not assigned in
            // this branch.
            case 2:
                // 主题背景
                LayoutParams themeView2Param = (LayoutParams) themeView.getLayoutParams();
                themeView2Param.width = (int) (themeViewBaseWidthTheme2 * scaleX);
                themeView2Param.height = (int) (themeViewBaseHeightTheme2 * scaleY);

                // 分数
                LayoutParams score2Param = (LayoutParams) scoreText.getLayoutParams();
                score2Param.width = (int) (scoreTextBaseWidthTheme2 * scaleX);
                score2Param.height = (int) (scoreTextBaseHeightTheme2 * scaleY);
                score2Param.leftMargin = (int) (scoreTextLeftMarginTheme2 * scaleX);
                score2Param.topMargin = (int) (scoreTextTopMarginTheme2 * scaleY);
                scoreText.setTextSize(0, scoreTextSizeTheme2 * scale);


                // 时间
                LayoutParams time2Param = (LayoutParams) timeText.getLayoutParams();
                time2Param.width = (int) (timeTextBaseWidthTheme2 * scaleX);
                time2Param.height = (int) (timeTextBaseHeightTheme2 * scaleY);
                time2Param.leftMargin = (int) (timeTextLeftMarginTheme2 * scaleX);
                time2Param.topMargin = (int) (timeTextTopMarginTheme2 * scaleY);
                timeText.setTextSize(0, timeTextSizeTheme2 * scale);


                LayoutParams hint2Param = (LayoutParams) hintText.getLayoutParams();
                hint2Param.width = (int) (hintTextBaseWidthTheme2 * scaleX);
                hint2Param.height = (int) (hintTextBaseHeightTheme2 * scaleY);
                hint2Param.rightMargin = (int) (hintTextRightMarginTheme2 * scaleX);
                hint2Param.topMargin = (int) (hintTextTopMarginTheme2 * scaleY);
                hintText.setTextSize(0, hintTextSizeTheme2 * scale);

                LayoutParams left2Param = (LayoutParams) leftStageTexture.getLayoutParams();
                left2Param.width = (int) (leftStageTextureBaseWidthTheme2 * scaleX);
                left2Param.height = (int) (leftStageTextureBaseHeightTheme2 * scaleY);
                left2Param.leftMargin = (int) (leftStageTextureLeftMarginTheme2 * scaleX);
                left2Param.topMargin = (int) (leftStageTextureTopMarginTheme2 * scaleY);

                LayoutParams right2Param = (LayoutParams) rightStageTexture.getLayoutParams();
                right2Param.width = (int) (rightStageTextureBaseWidthTheme2 * scaleX);
                right2Param.height = (int) (rightStageTextureBaseHeightTheme2 * scaleY);
                right2Param.rightMargin = (int) (rightStageTextureRightMarginTheme2 * scaleX);
                right2Param.topMargin = (int) (rightStageTextureTopMarginTheme2 * scaleY);


                bannerLayout = (RelativeLayout) findViewById(R.id.gameRunBottom);
                LayoutParams banner2LayoutParam = (LayoutParams) bannerLayout.getLayoutParams();
                banner2LayoutParam.width = (int) (bottomBaseWidthTheme2 * scaleX);
                banner2LayoutParam.height = (int) (bottomBaseHeightTheme2 * scaleY);

                LayoutParams parse2ButtonViewParam = (LayoutParams) parseButtonView.getLayoutParams();
                parse2ButtonViewParam.width = (int) (themeClickLeftBaseWidthTheme2 * scaleX);
                parse2ButtonViewParam.height = (int) (themeClickLeftBaseHeightTheme2 * scaleY);
                parse2ButtonViewParam.bottomMargin = (int) (themeClickLeftBottomMarginTheme2 * scaleY);
                parse2ButtonViewParam.leftMargin = (int) (themeClickLeftLeftMarginTheme2 * scaleX);

                LayoutParams restart2ButtonViewParam = (LayoutParams) restartButtonView.getLayoutParams();
                restart2ButtonViewParam.width = (int) (themeClickBottomBaseWidthTheme2 * scaleX);
                restart2ButtonViewParam.height = (int) (themeClickBottomBaseHeightTheme2 * scaleY);
                restart2ButtonViewParam.bottomMargin = (int) (themeClickBottomBottomMarginTheme2 * scaleY);
                restart2ButtonViewParam.leftMargin = (int) (themeClickBottomLeftMarginTheme2 * scaleX);

                LayoutParams click2ViewParam = (LayoutParams) clickView.getLayoutParams();
                click2ViewParam.width = (int) (themeClickRightBaseWidthTheme2 * scaleX);
                click2ViewParam.height = (int) (themeClickRightBaseHeightTheme2 * scaleY);
                click2ViewParam.bottomMargin = (int) (themeClickRightBottomMarginTheme2 * scaleY);
                click2ViewParam.rightMargin = (int) (themeClickRightRightMarginTheme2 * scaleX);

                // The divider again matches the right click view, this time using the theme 2
                // dimensions.
                LayoutParams dividerParam2 = (LayoutParams) divider.getLayoutParams();
                dividerParam2.width = (int) (themeClickRightBaseWidthTheme2 * scaleX);
                dividerParam2.height = (int) (themeClickRightBaseHeightTheme2 * scaleY);

                LayoutParams back2ViewParam = (LayoutParams) backButtonView.getLayoutParams();
                back2ViewParam.width = (int) (themeClickMiddleBaseWidthTheme2 * scaleX);
                back2ViewParam.height = (int) (themeClickMiddleBaseHeightTheme2 * scaleY);
                back2ViewParam.bottomMargin = (int) (themeClickMiddleBottomMarginTheme2 * scaleY);
                back2ViewParam.rightMargin = (int) (themeClickMiddleRightMarginTheme2 * scaleX);


                // As in theme 1, the car area uses the uniform factor for its size and scaleY for
                // its offset.
                carArea = (RelativeLayout) findViewById(R.id.carArearl);
                LayoutParams bottom2Param = (LayoutParams) carArea.getLayoutParams();
                bottom2Param.width = (int) (carAreaBaseWidthTheme2 * scale);
                bottom2Param.height = (int) (carAreaBaseHeightTheme2 * scale);
                bottom2Param.topMargin = (int) (carAreaTopMarginTheme2 * scaleY);

                LayoutParams bottomSpacer2Param = (LayoutParams) hideView.getLayoutParams();
                bottomSpacer2Param.topMargin = (int) (topSpacerTopMarginTheme2 * scaleY);

                LayoutParams resumeText2Param = (LayoutParams) resumeText.getLayoutParams();
                resumeText2Param.width = (int) (resumeTextBaseWidthTheme2 * scale);
                resumeText2Param.height = (int) (resumeTextBaseHeightTheme2 * scale);
                resumeText2Param.leftMargin = (int) (resumeTextLeftMarginTheme2 * scaleX);
                resumeText2Param.topMargin = (int) (resumeTextTopMarginTheme2 * scaleY);
                // Theme 2 sets left and top padding from separate fields. Right and bottom are
                // still forced to 0 by setPadding.
                resumeText.setPadding((int) (resumeTextPaddingLeftTheme2 * scale), (int) (resumeTextPaddingTopTheme2 * scale), 0, 0);
                resumeText.setTextSize(0, resumeTextSizeTheme2 * scale);

                LayoutParams stageText2Param = (LayoutParams) stageSelectText.getLayoutParams();
                stageText2Param.width = (int) (stageSelectTextBaseWidthTheme2 * scale);
                stageText2Param.height = (int) (stageSelectTextBaseHeightTheme2 * scale);
                stageText2Param.topMargin = (int) (stageSelectTextTopMarginTheme2 * scaleY);
                stageSelectText.setPadding((int) (stageSelectTextPaddingLeftTheme2 * scale), (int) (stageSelectTextPaddingTopTheme2 * scale), 0, 0);
                stageSelectText.setTextSize(0, stageSelectTextSizeTheme2 * scale);


                LayoutParams option2TextParam = (LayoutParams) optionsText.getLayoutParams();
                option2TextParam.width = (int) (optionsTextBaseWidthTheme2 * scale);
                option2TextParam.height = (int) (optionsTextBaseHeightTheme2 * scale);
                option2TextParam.leftMargin = (int) (optionsTextLeftMarginTheme2 * scaleX);
                option2TextParam.topMargin = (int) (optionsTextTopMarginTheme2 * scaleY);
                optionsText.setPadding((int) (optionsTextPaddingLeftTheme2 * scale), (int) (optionsTextPaddingTopTheme2 * scale), 0, 0);
                optionsText.setTextSize(0, optionsTextSizeTheme2 * scale);


                LayoutParams exit2TextParam = (LayoutParams) exitText.getLayoutParams();
                exit2TextParam.width = (int) (exitTextBaseWidthTheme2 * scale);
                exit2TextParam.height = (int) (exitTextBaseHeightTheme2 * scale);
                exit2TextParam.topMargin = (int) (exitTextTopMarginTheme2 * scaleY);
                exitText.setPadding((int) (exitTextPaddingLeftTheme2 * scale), (int) (exitTextPaddingTopTheme2 * scale), 0, 0);
                exitText.setTextSize(0, exitTextSizeTheme2 * scale);


                // 成功
                successView = (SucItemView) findViewById(R.id.success);
                LayoutParams success2Param = (LayoutParams) successView.getLayoutParams();
                success2Param.width = (int) (successBaseWidthTheme2 * scaleX);
                success2Param.height = (int) (successBaseHeightTheme2 * scaleY);
                success2Param.topMargin = (int) (successTopMarginTheme2 * scaleY);


                // 成功movers条目
                sucMovesText = (TextView) findViewById(R.id.sucMoves);
                LayoutParams moves2Param = (LayoutParams) sucMovesText.getLayoutParams();
                moves2Param.width = (int) (sucMovesBaseWidthTheme2 * scaleX);
                moves2Param.height = (int) (sucMovesBaseHeightTheme2 * scaleY);
                moves2Param.leftMargin = (int) (sucMovesLeftMarginTheme2 * scaleX);
                moves2Param.topMargin = (int) (sucMovesTopMarginTheme2 * scaleY);
                sucMovesText.setTextSize(0, sucMovesTextSizeTheme2 * scale);


                // 成功moves number
                movesNumText = (TextView) findViewById(R.id.sucMovesNum);
                LayoutParams movesNum2Param = (LayoutParams) movesNumText.getLayoutParams();
                movesNum2Param.width = (int) (sucMovesNumBaseWidthTheme2 * scaleX);
                movesNum2Param.height = (int) (sucMovesNumBaseHeightTheme2 * scaleY);
                movesNum2Param.rightMargin = (int) (sucMovesNumRightMarginTheme2 * scaleX);
                movesNumText.setTextSize(0, sucMovesNumTextSizeTheme2 * scale);

                sucTimeText = (TextView) findViewById(R.id.sucTime);
                LayoutParams timeDateMark2Param = (LayoutParams) sucTimeText.getLayoutParams();
                timeDateMark2Param.width = (int) (sucTimeBaseWidthTheme2 * scaleX);
                timeDateMark2Param.height = (int) (sucTimeBaseHeightTheme2 * scaleY);
                timeDateMark2Param.topMargin = (int) (sucTimeTopMarginTheme2 * scaleY);
                sucTimeText.setTextSize(0, sucTimeTextSizeTheme2 * scale);

                sucTimeStrText = (TextView) findViewById(R.id.sucTimeStr);
                LayoutParams timeNum2Param = (LayoutParams) sucTimeStrText.getLayoutParams();
                timeNum2Param.width = (int) (sucTimeStrBaseWidthTheme2 * scaleX);
                timeNum2Param.height = (int) (sucTimeStrBaseHeightTheme2 * scaleY);
                timeNum2Param.topMargin = (int) (sucTimeStrTopMarginTheme2 * scaleY);
                sucTimeStrText.setTextSize(0, sucTimeStrTextSizeTheme2 * scale);

                sucWithdrawText = (TextView) findViewById(R.id.sucWithdraw);
                LayoutParams no2Param = (LayoutParams) sucWithdrawText.getLayoutParams();
                no2Param.width = (int) (sucWithdrawBaseWidthTheme2 * scaleX);
                no2Param.height = (int) (sucWithdrawBaseHeightTheme2 * scaleY);
                no2Param.topMargin = (int) (sucWithdrawTopMarginTheme2 * scaleY);
                sucWithdrawText.setTextSize(0, sucWithdrawTextSizeTheme2 * scale);

                sucWithdrawNumText = (TextView) findViewById(R.id.sucWithdrawNum);
                LayoutParams noNum2Param = (LayoutParams) sucWithdrawNumText.getLayoutParams();
                noNum2Param.width = (int) (sucWithdrawNumBaseWidthTheme2 * scaleX);
                noNum2Param.height = (int) (sucWithdrawNumBaseHeightTheme2 * scaleY);
                noNum2Param.topMargin = (int) (sucWithdrawNumTopMarginTheme2 * scaleY);
                sucWithdrawNumText.setTextSize(0, sucWithdrawNumTextSizeTheme2 * scale);

                hintNumText = (TextView) findViewById(R.id.sucHintNum);
                LayoutParams hintNum2Param = (LayoutParams) hintNumText.getLayoutParams();
                hintNum2Param.width = (int) (sucHintNumBaseWidthTheme2 * scaleX);
                hintNum2Param.height = (int) (sucHintNumBaseHeightTheme2 * scaleY);
                hintNum2Param.topMargin = (int) (sucHintNumTopMarginTheme2 * scaleY);
                hintNumText.setTextSize(0, sucHintNumTextSizeTheme2 * scale);

                starLayout = (RelativeLayout) findViewById(R.id.starrl);
                LayoutParams starLayout2Param = (LayoutParams) starLayout.getLayoutParams();
                starLayout2Param.width = (int) (starLayoutBaseWidthTheme2 * scaleX);
                starLayout2Param.height = (int) (starLayoutBaseHeightTheme2 * scaleY);
                starLayout2Param.topMargin = (int) (starLayoutTopMarginTheme2 * scaleY);

                star1View = (SucItemView) findViewById(R.id.star1);
                LayoutParams star12sParam = (LayoutParams) star1View.getLayoutParams();
                star12sParam.width = (int) (starBaseWidthTheme2 * scaleX);
                star12sParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star2View = (SucItemView) findViewById(R.id.star2);
                LayoutParams star22sParam = (LayoutParams) star2View.getLayoutParams();
                star22sParam.width = (int) (starBaseWidthTheme2 * scaleX);
                star22sParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star3View = (SucItemView) findViewById(R.id.star3);
                LayoutParams star32sParam = (LayoutParams) star3View.getLayoutParams();
                star32sParam.width = (int) (starBaseWidthTheme2 * scaleX);
                star32sParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star11View = (SucItemView) findViewById(R.id.star11);
                LayoutParams menu2sBParam = (LayoutParams) star11View.getLayoutParams();
                menu2sBParam.width = (int) (starBaseWidthTheme2 * scaleX);
                menu2sBParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star21View = (SucItemView) findViewById(R.id.star21);
                LayoutParams restart2sBParam = (LayoutParams) star21View.getLayoutParams();
                restart2sBParam.width = (int) (starBaseWidthTheme2 * scaleX);
                restart2sBParam.height = (int) (starBaseHeightTheme2 * scaleY);

                star31View = (SucItemView) findViewById(R.id.star31);
                LayoutParams next2sBParam = (LayoutParams) star31View.getLayoutParams();
                next2sBParam.width = (int) (starBaseWidthTheme2 * scaleX);
                next2sBParam.height = (int) (starBaseHeightTheme2 * scaleY);

                menuBtView = (SucItemBtView) findViewById(R.id.menuBt);
                LayoutParams menu2ButtonParam = (LayoutParams) menuBtView.getLayoutParams();
                menu2ButtonParam.width = (int) (menuButtonBaseWidthTheme2 * scaleX);
                menu2ButtonParam.height = (int) (menuButtonBaseHeightTheme2 * scaleY);
                menu2ButtonParam.rightMargin = (int) (menuButtonRightMarginTheme2 * scaleX);
                menuBtView.setTextSize(0, menuButtonTextSizeTheme2 * scale);

                successItemButton = (SucItemBtView) findViewById(R.id.restarBt);
                LayoutParams restart2ButtonParam = (LayoutParams) successItemButton.getLayoutParams();
                restart2ButtonParam.width = (int) (replayButtonBaseWidthTheme2 * scaleX);
                restart2ButtonParam.height = (int) (replayButtonBaseHeightTheme2 * scaleY);
                restart2ButtonParam.bottomMargin = (int) (replayButtonBottomMarginTheme2 * scaleY);
                successItemButton.setTextSize(0, replayButtonTextSizeTheme2 * scale);


                nextBtView = (SucItemBtView) findViewById(R.id.nextBt);
                LayoutParams next2ButtonParam = (LayoutParams) nextBtView.getLayoutParams();
                next2ButtonParam.width = (int) (nextButtonBaseWidthTheme2 * scaleX);
                next2ButtonParam.height = (int) (nextButtonBaseHeightTheme2 * scaleY);
                next2ButtonParam.leftMargin = (int) (nextButtonLeftMarginTheme2 * scaleX);
                nextBtView.setTextSize(0, nextButtonTextSizeTheme2 * scale);
                break;

            case 3:
                // 主题背景
                LayoutParams themeView3Param = (LayoutParams) themeView.getLayoutParams();
                themeView3Param.width = (int) (themeViewBaseWidthTheme3 * scaleX);
                themeView3Param.height = (int) (themeViewBaseHeightTheme3 * scaleY);

                // 分数
                LayoutParams score3Param = (LayoutParams) scoreText.getLayoutParams();
                score3Param.width = (int) (scoreTextBaseWidthTheme3 * scaleX);
                score3Param.height = (int) (scoreTextBaseHeightTheme3 * scaleY);
                score3Param.leftMargin = (int) (scoreTextLeftMarginTheme3 * scaleX);
                score3Param.topMargin = (int) (scoreTextTopMarginTheme3 * scaleY);
                scoreText.setTextSize(0, scoreTextSizeTheme3 * scale);


                // 时间
                LayoutParams time3Param = (LayoutParams) timeText.getLayoutParams();
                time3Param.width = (int) (timeTextBaseWidthTheme3 * scaleX);
                time3Param.height = (int) (timeTextBaseHeightTheme3 * scaleY);
                time3Param.rightMargin = (int) (timeTextRightMarginTheme3 * scaleX);
                time3Param.topMargin = (int) (timeTextTopMarginTheme3 * scaleY);
                timeText.setTextSize(0, timeTextSizeTheme3 * scale);


                LayoutParams hint3Param = (LayoutParams) hintText.getLayoutParams();
                hint3Param.width = (int) (hintTextBaseWidthTheme3 * scaleX);
                hint3Param.height = (int) (hintTextBaseHeightTheme3 * scaleY);
                hint3Param.rightMargin = (int) (hintTextRightMarginTheme3 * scaleX);
                hint3Param.topMargin = (int) (hintTextTopMarginTheme3 * scaleY);
                hintText.setTextSize(0, hintTextSizeTheme3 * scale);

                LayoutParams left3Param = (LayoutParams) leftStageTexture.getLayoutParams();
                left3Param.width = (int) (leftStageTextureBaseWidthTheme3 * scaleX);
                left3Param.height = (int) (leftStageTextureBaseHeightTheme3 * scaleY);
                left3Param.leftMargin = (int) (leftStageTextureLeftMarginTheme3 * scaleX);
                left3Param.topMargin = (int) (leftStageTextureTopMarginTheme3 * scaleY);

                LayoutParams right3Param = (LayoutParams) rightStageTexture.getLayoutParams();
                right3Param.width = (int) (rightStageTextureBaseWidthTheme3 * scaleX);
                right3Param.height = (int) (rightStageTextureBaseHeightTheme3 * scaleY);
                right3Param.rightMargin = (int) (rightStageTextureRightMarginTheme3 * scaleX);
                right3Param.topMargin = (int) (rightStageTextureTopMarginTheme3 * scaleY);


                bannerLayout = (RelativeLayout) findViewById(R.id.gameRunBottom);
                LayoutParams banner3LayoutParam = (LayoutParams) bannerLayout.getLayoutParams();
                banner3LayoutParam.width = (int) (bottomBaseWidthTheme3 * scaleX);
                banner3LayoutParam.height = (int) (bottomBaseHeightTheme3 * scaleY);

                LayoutParams parse3ButtonViewParam = (LayoutParams) parseButtonView.getLayoutParams();
                parse3ButtonViewParam.width = (int) (themeClickLeftBaseWidthTheme3 * scaleX);
                parse3ButtonViewParam.height = (int) (themeClickLeftBaseHeightTheme3 * scaleY);
                parse3ButtonViewParam.bottomMargin = (int) (themeClickLeftBottomMarginTheme3 * scaleY);
                parse3ButtonViewParam.leftMargin = (int) (themeClickLeftLeftMarginTheme3 * scaleX);

                LayoutParams restart3ButtonViewParam = (LayoutParams) restartButtonView.getLayoutParams();
                restart3ButtonViewParam.width = (int) (themeClickBottomBaseWidthTheme3 * scaleX);
                restart3ButtonViewParam.height = (int) (themeClickBottomBaseHeightTheme3 * scaleY);
                restart3ButtonViewParam.bottomMargin = (int) (themeClickBottomBottomMarginTheme3 * scaleY);
                restart3ButtonViewParam.leftMargin = (int) (themeClickBottomLeftMarginTheme3 * scaleX);

                LayoutParams click3ViewParam = (LayoutParams) clickView.getLayoutParams();
                click3ViewParam.width = (int) (themeClickRightBaseWidthTheme3 * scaleX);
                click3ViewParam.height = (int) (themeClickRightBaseHeightTheme3 * scaleY);
                click3ViewParam.bottomMargin = (int) (themeClickRightBottomMarginTheme3 * scaleY);
                click3ViewParam.rightMargin = (int) (themeClickRightRightMarginTheme3 * scaleX);

                LayoutParams back3ViewParam = (LayoutParams) backButtonView.getLayoutParams();
                back3ViewParam.width = (int) (themeClickMiddleBaseWidthTheme3 * scaleX);
                back3ViewParam.height = (int) (themeClickMiddleBaseHeightTheme3 * scaleY);
                back3ViewParam.bottomMargin = (int) (themeClickMiddleBottomMarginTheme3 * scaleY);
                back3ViewParam.rightMargin = (int) (themeClickMiddleRightMarginTheme3 * scaleX);

                // Themes 1, 3 and 4 fetch these buttons again on every call and store them in
                // their fields.
                parseButton = findViewById(R.id.parseBt);
                LayoutParams parse3ButtonParam = (LayoutParams) parseButton.getLayoutParams();
                parse3ButtonParam.width = (int) (parseButtonBaseWidthTheme3 * scaleX);
                parse3ButtonParam.height = (int) (parseButtonBaseHeightTheme3 * scaleY);
                parse3ButtonParam.bottomMargin = (int) (parseButtonBottomMarginTheme3 * scaleY);
                parse3ButtonParam.leftMargin = (int) (parseButtonLeftMarginTheme3 * scaleX);

                restartButton = findViewById(R.id.restartBt);
                LayoutParams restart3Param = (LayoutParams) restartButton.getLayoutParams();
                restart3Param.width = (int) (restartButtonBaseWidthTheme3 * scaleX);
                restart3Param.height = (int) (restartButtonBaseHeightTheme3 * scaleY);
                restart3Param.bottomMargin = (int) (restartButtonBottomMarginTheme3 * scaleY);
                restart3Param.leftMargin = (int) (restartButtonLeftMarginTheme3 * scaleX);

                clickBaseView = findViewById(R.id.helpBt);
                LayoutParams layoutParamsHelp3 = (LayoutParams) clickBaseView.getLayoutParams();
                layoutParamsHelp3.width = (int) (helpButtonBaseWidthTheme3 * scaleX);
                layoutParamsHelp3.height = (int) (helpButtonBaseHeightTheme3 * scaleY);
                layoutParamsHelp3.bottomMargin = (int) (helpButtonBottomMarginTheme3 * scaleY);
                layoutParamsHelp3.leftMargin = (int) (helpButtonLeftMarginTheme3 * scaleX);

                // In theme 3 the divider matches the right click view through the shared theme 3
                // dimensions.
                LayoutParams dividerParam3 = (LayoutParams) divider.getLayoutParams();
                dividerParam3.width = (int) (themeClickRightBaseWidthTheme3 * scaleX);
                dividerParam3.height = (int) (themeClickRightBaseHeightTheme3 * scaleY);

                backButton = findViewById(R.id.backBt);
                LayoutParams back3Param = (LayoutParams) backButton.getLayoutParams();
                back3Param.width = (int) (backButtonBaseWidthTheme3 * scaleX);
                back3Param.height = (int) (backButtonBaseHeightTheme3 * scaleY);
                back3Param.bottomMargin = (int) (backButtonBottomMarginTheme3 * scaleY);
                back3Param.leftMargin = (int) (backButtonLeftMarginTheme3 * scaleX);



                carArea = (RelativeLayout) findViewById(R.id.carArearl);
                LayoutParams bottom3Param = (LayoutParams) carArea.getLayoutParams();
                bottom3Param.width = (int) (carAreaBaseWidthTheme3 * scale);
                bottom3Param.height = (int) (carAreaBaseHeightTheme3 * scale);
                bottom3Param.topMargin = (int) (carAreaTopMarginTheme3 * scaleY);

                LayoutParams bottomSpacer3Param = (LayoutParams) hideView.getLayoutParams();
                bottomSpacer3Param.topMargin = (int) (topSpacerTopMarginTheme3 * scaleY);

                LayoutParams resumeText3Param = (LayoutParams) resumeText.getLayoutParams();
                resumeText3Param.width = (int) (resumeTextBaseWidthTheme3 * scale);
                resumeText3Param.height = (int) (resumeTextBaseHeightTheme3 * scale);
                resumeText3Param.leftMargin = (int) (resumeTextLeftMarginTheme3 * scaleX);
                resumeText3Param.topMargin = (int) (resumeTextTopMarginTheme3 * scaleY);
                resumeText.setPadding((int) (resumeTextPaddingTheme3 * scale), 0, 0, 0);
                resumeText.setTextSize(0, resumeTextSizeTheme3 * scale);

                LayoutParams stageText3Param = (LayoutParams) stageSelectText.getLayoutParams();
                stageText3Param.width = (int) (stageSelectTextBaseWidthTheme3 * scale);
                stageText3Param.height = (int) (stageSelectTextBaseHeightTheme3 * scale);
                stageText3Param.leftMargin = (int) (stageSelectTextLeftMarginTheme3 * scaleX);
                stageText3Param.topMargin = (int) (stageSelectTextTopMarginTheme3 * scaleY);
                stageSelectText.setPadding((int) (stageSelectTextPaddingTheme3 * scale), 0, 0, 0);
                stageSelectText.setTextSize(0, stageSelectTextSizeTheme3 * scale);


                LayoutParams option3TextParam = (LayoutParams) optionsText.getLayoutParams();
                option3TextParam.width = (int) (optionsTextBaseWidthTheme3 * scale);
                option3TextParam.height = (int) (optionsTextBaseHeightTheme3 * scale);
                option3TextParam.leftMargin = (int) (optionsTextLeftMarginTheme3 * scaleX);
                option3TextParam.topMargin = (int) (optionsTextTopMarginTheme3 * scaleY);
                optionsText.setPadding((int) (optionsTextPaddingTheme3 * scale), 0, 0, 0);
                optionsText.setTextSize(0, optionsTextSizeTheme3 * scale);


                LayoutParams exit3TextParam = (LayoutParams) exitText.getLayoutParams();
                exit3TextParam.width = (int) (exitTextBaseWidthTheme3 * scale);
                exit3TextParam.height = (int) (exitTextBaseHeightTheme3 * scale);
                exit3TextParam.leftMargin = (int) (exitTextLeftMarginTheme3 * scaleX);
                exit3TextParam.topMargin = (int) (exitTextTopMarginTheme3 * scaleY);
                exitText.setPadding((int) (exitTextPaddingTheme3 * scale), 0, 0, 0);
                exitText.setTextSize(0, exitTextSizeTheme3 * scale);

                // 成功
                successView = (SucItemView) findViewById(R.id.success);
                LayoutParams success3Param = (LayoutParams) successView.getLayoutParams();
                success3Param.width = (int) (successBaseWidthTheme3 * scaleX);
                success3Param.height = (int) (successBaseHeightTheme3 * scaleY);
                success3Param.topMargin = (int) (successTopMarginTheme3 * scaleY);


                // 成功movers条目
                sucMovesText = (TextView) findViewById(R.id.sucMoves);
                LayoutParams moves3Param = (LayoutParams) sucMovesText.getLayoutParams();
                moves3Param.width = (int) (sucMovesBaseWidthTheme3 * scaleX);
                moves3Param.height = (int) (sucMovesBaseHeightTheme3 * scaleY);
                moves3Param.leftMargin = (int) (sucMovesLeftMarginTheme3 * scaleX);
                moves3Param.topMargin = (int) (sucMovesTopMarginTheme3 * scaleY);
                sucMovesText.setTextSize(0, sucMovesTextSizeTheme3 * scale);


                // 成功moves number
                movesNumText = (TextView) findViewById(R.id.sucMovesNum);
                LayoutParams movesNum3Param = (LayoutParams) movesNumText.getLayoutParams();
                movesNum3Param.width = (int) (sucMovesNumBaseWidthTheme3 * scaleX);
                movesNum3Param.height = (int) (sucMovesNumBaseHeightTheme3 * scaleY);
                movesNum3Param.rightMargin = (int) (sucMovesNumRightMarginTheme3 * scaleX);
                movesNumText.setTextSize(0, sucMovesNumTextSizeTheme3 * scale);

                sucTimeText = (TextView) findViewById(R.id.sucTime);
                LayoutParams timeDateMark3Param = (LayoutParams) sucTimeText.getLayoutParams();
                timeDateMark3Param.width = (int) (sucTimeBaseWidthTheme3 * scaleX);
                timeDateMark3Param.height = (int) (sucTimeBaseHeightTheme3 * scaleY);
                timeDateMark3Param.topMargin = (int) (sucTimeTopMarginTheme3 * scaleY);
                sucTimeText.setTextSize(0, sucTimeTextSizeTheme3 * scale);

                sucTimeStrText = (TextView) findViewById(R.id.sucTimeStr);
                LayoutParams timeNum3Param = (LayoutParams) sucTimeStrText.getLayoutParams();
                timeNum3Param.width = (int) (sucTimeStrBaseWidthTheme3 * scaleX);
                timeNum3Param.height = (int) (sucTimeStrBaseHeightTheme3 * scaleY);
                timeNum3Param.topMargin = (int) (sucTimeStrTopMarginTheme3 * scaleY);
                sucTimeStrText.setTextSize(0, sucTimeStrTextSizeTheme3 * scale);

                sucWithdrawText = (TextView) findViewById(R.id.sucWithdraw);
                LayoutParams no3Param = (LayoutParams) sucWithdrawText.getLayoutParams();
                no3Param.width = (int) (sucWithdrawBaseWidthTheme3 * scaleX);
                no3Param.height = (int) (sucWithdrawBaseHeightTheme3 * scaleY);
                no3Param.topMargin = (int) (sucWithdrawTopMarginTheme3 * scaleY);
                sucWithdrawText.setTextSize(0, sucWithdrawTextSizeTheme3 * scale);

                sucWithdrawNumText = (TextView) findViewById(R.id.sucWithdrawNum);
                LayoutParams noNum3Param = (LayoutParams) sucWithdrawNumText.getLayoutParams();
                noNum3Param.width = (int) (sucWithdrawNumBaseWidthTheme3 * scaleX);
                noNum3Param.height = (int) (sucWithdrawNumBaseHeightTheme3 * scaleY);
                noNum3Param.topMargin = (int) (sucWithdrawNumTopMarginTheme3 * scaleY);
                sucWithdrawNumText.setTextSize(0, sucWithdrawNumTextSizeTheme3 * scale);

                hintNumText = (TextView) findViewById(R.id.sucHintNum);
                LayoutParams hintNum3Param = (LayoutParams) hintNumText.getLayoutParams();
                hintNum3Param.width = (int) (sucHintNumBaseWidthTheme3 * scaleX);
                hintNum3Param.height = (int) (sucHintNumBaseHeightTheme3 * scaleY);
                hintNum3Param.topMargin = (int) (sucHintNumTopMarginTheme3 * scaleY);
                hintNumText.setTextSize(0, sucHintNumTextSizeTheme3 * scale);

                starLayout = (RelativeLayout) findViewById(R.id.starrl);
                LayoutParams starLayout3Param = (LayoutParams) starLayout.getLayoutParams();
                starLayout3Param.width = (int) (starLayoutBaseWidthTheme3 * scaleX);
                starLayout3Param.height = (int) (starLayoutBaseHeightTheme3 * scaleY);
                starLayout3Param.topMargin = (int) (starLayoutTopMarginTheme3 * scaleY);

                star1View = (SucItemView) findViewById(R.id.star1);
                LayoutParams star1ParamC = (LayoutParams) star1View.getLayoutParams();
                star1ParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                star1ParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star2View = (SucItemView) findViewById(R.id.star2);
                LayoutParams star2ParamC = (LayoutParams) star2View.getLayoutParams();
                star2ParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                star2ParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star3View = (SucItemView) findViewById(R.id.star3);
                LayoutParams star3ParamC = (LayoutParams) star3View.getLayoutParams();
                star3ParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                star3ParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star11View = (SucItemView) findViewById(R.id.star11);
                LayoutParams menuBParamC = (LayoutParams) star11View.getLayoutParams();
                menuBParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                menuBParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star21View = (SucItemView) findViewById(R.id.star21);
                LayoutParams restartBParamC = (LayoutParams) star21View.getLayoutParams();
                restartBParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                restartBParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                star31View = (SucItemView) findViewById(R.id.star31);
                LayoutParams nextBParamC = (LayoutParams) star31View.getLayoutParams();
                nextBParamC.width = (int) (starBaseWidthTheme3 * scaleX);
                nextBParamC.height = (int) (starBaseHeightTheme3 * scaleY);

                menuBtView = (SucItemBtView) findViewById(R.id.menuBt);
                LayoutParams menuButtonParam3 = (LayoutParams) menuBtView.getLayoutParams();
                // In theme 3 the menu, replay and next buttons take width and height from the
                // single factor scale, so they keep their proportions. Their margins still use
                // scaleX or scaleY. The other themes size these buttons per axis.
                menuButtonParam3.width = (int) (menuButtonBaseWidthTheme3 * scale);
                menuButtonParam3.height = (int) (menuButtonBaseHeightTheme3 * scale);
                menuButtonParam3.rightMargin = (int) (menuButtonRightMarginTheme3 * scaleX);
                // In theme 3 the menu button's padding is also replaced on all four sides: only
                // left and top keep a scaled value, and right and bottom become 0. Themes 1, 2 and
                // 4 never call setPadding on this button, so there it keeps its XML or earlier
                // padding.
                menuBtView.setPadding((int) (menuButtonPaddingLeftTheme3 * scale), (int) (menuButtonPaddingTopTheme3 * scale), 0, 0);
                menuBtView.setTextSize(0, menuButtonTextSizeTheme3 * scale);

                successItemButton = (SucItemBtView) findViewById(R.id.restarBt);
                LayoutParams restartButtonParam3 = (LayoutParams) successItemButton.getLayoutParams();
                restartButtonParam3.width = (int) (replayButtonBaseWidthTheme3 * scale);
                restartButtonParam3.height = (int) (replayButtonBaseHeightTheme3 * scale);
                restartButtonParam3.bottomMargin = (int) (replayButtonBottomMarginTheme3 * scaleY);
                successItemButton.setPadding((int) (replayButtonPaddingLeftTheme3 * scale), (int) (replayButtonPaddingTopTheme3 * scale), 0, 0);
                successItemButton.setTextSize(0, replayButtonTextSizeTheme3 * scale);


                nextBtView = (SucItemBtView) findViewById(R.id.nextBt);
                LayoutParams nextButtonParam3 = (LayoutParams) nextBtView.getLayoutParams();
                nextButtonParam3.width = (int) (nextButtonBaseWidthTheme3 * scale);
                nextButtonParam3.height = (int) (nextButtonBaseHeightTheme3 * scale);
                nextButtonParam3.leftMargin = (int) (nextButtonLeftMarginTheme3 * scaleX);
                nextBtView.setPadding((int) (nextButtonPaddingLeftTheme3 * scale), (int) (nextButtonPaddingTopTheme3 * scale), 0, 0);
                nextBtView.setTextSize(0, nextButtonTextSizeTheme3 * scale);
                break;

            case 4:
                // 主题背景
                LayoutParams themeView4Param = (LayoutParams) themeView.getLayoutParams();
                themeView4Param.width = (int) (themeViewBaseWidthTheme4 * scaleX);
                themeView4Param.height = (int) (themeViewBaseHeightTheme4 * scaleY);

                // 分数
                LayoutParams score4Param = (LayoutParams) scoreText.getLayoutParams();
                score4Param.width = (int) (scoreTextBaseWidthTheme4 * scaleX);
                score4Param.height = (int) (scoreTextBaseHeightTheme4 * scaleY);
                score4Param.leftMargin = (int) (scoreTextLeftMarginTheme4 * scaleX);
                score4Param.topMargin = (int) (scoreTextTopMarginTheme4 * scaleY);
                scoreText.setTextSize(0, scoreTextSizeTheme4 * scale);


                // 时间
                LayoutParams time4Param = (LayoutParams) timeText.getLayoutParams();
                time4Param.width = (int) (timeTextBaseWidthTheme4 * scaleX);
                time4Param.height = (int) (timeTextBaseHeightTheme4 * scaleY);
                time4Param.leftMargin = (int) (timeTextLeftMarginTheme4 * scaleX);
                time4Param.topMargin = (int) (timeTextTopMarginTheme4 * scaleY);
                timeText.setTextSize(0, timeTextSizeTheme4 * scale);


                LayoutParams hint4Param = (LayoutParams) hintText.getLayoutParams();
                hint4Param.width = (int) (hintTextBaseWidthTheme4 * scaleX);
                hint4Param.height = (int) (hintTextBaseHeightTheme4 * scaleY);
                hint4Param.rightMargin = (int) (hintTextRightMarginTheme4 * scaleX);
                hint4Param.topMargin = (int) (hintTextTopMarginTheme4 * scaleY);
                hintText.setTextSize(0, hintTextSizeTheme4 * scale);

                LayoutParams left4Param = (LayoutParams) leftStageTexture.getLayoutParams();
                left4Param.width = (int) (leftStageTextureBaseWidthTheme4 * scaleX);
                left4Param.height = (int) (leftStageTextureBaseHeightTheme4 * scaleY);
                left4Param.leftMargin = (int) (leftStageTextureLeftMarginTheme4 * scaleX);
                left4Param.topMargin = (int) (leftStageTextureTopMarginTheme4 * scaleY);

                LayoutParams right4Param = (LayoutParams) rightStageTexture.getLayoutParams();
                right4Param.width = (int) (rightStageTextureBaseWidthTheme4 * scaleX);
                right4Param.height = (int) (rightStageTextureBaseHeightTheme4 * scaleY);
                right4Param.rightMargin = (int) (rightStageTextureRightMarginTheme4 * scaleX);
                right4Param.topMargin = (int) (rightStageTextureTopMarginTheme4 * scaleY);


                bannerLayout = (RelativeLayout) findViewById(R.id.gameRunBottom);
                LayoutParams banner4LayoutParam = (LayoutParams) bannerLayout.getLayoutParams();
                banner4LayoutParam.width = (int) (bottomBaseWidthTheme4 * scaleX);
                banner4LayoutParam.height = (int) (bottomBaseHeightTheme4 * scaleY);

                LayoutParams parse4ButtonViewParam = (LayoutParams) parseButtonView.getLayoutParams();
                parse4ButtonViewParam.width = (int) (themeClickLeftBaseWidthTheme4 * scaleX);
                parse4ButtonViewParam.height = (int) (themeClickLeftBaseHeightTheme4 * scaleY);
                parse4ButtonViewParam.bottomMargin = (int) (themeClickLeftBottomMarginTheme4 * scaleY);
                parse4ButtonViewParam.leftMargin = (int) (themeClickLeftLeftMarginTheme4 * scaleX);

                LayoutParams restart4ButtonViewParam = (LayoutParams) restartButtonView.getLayoutParams();
                restart4ButtonViewParam.width = (int) (themeClickBottomBaseWidthTheme4 * scaleX);
                restart4ButtonViewParam.height = (int) (themeClickBottomBaseHeightTheme4 * scaleY);
                restart4ButtonViewParam.bottomMargin = (int) (themeClickBottomBottomMarginTheme4 * scaleY);
                restart4ButtonViewParam.leftMargin = (int) (themeClickBottomLeftMarginTheme4 * scaleX);

                LayoutParams click4ViewParam = (LayoutParams) clickView.getLayoutParams();
                click4ViewParam.width = (int) (themeClickRightBaseWidthTheme4 * scaleX);
                click4ViewParam.height = (int) (themeClickRightBaseHeightTheme4 * scaleY);
                click4ViewParam.bottomMargin = (int) (themeClickRightBottomMarginTheme4 * scaleY);
                click4ViewParam.rightMargin = (int) (themeClickRightRightMarginTheme4 * scaleX);

                LayoutParams back4ViewParam = (LayoutParams) backButtonView.getLayoutParams();
                back4ViewParam.width = (int) (themeClickMiddleBaseWidthTheme4 * scaleX);
                back4ViewParam.height = (int) (themeClickMiddleBaseHeightTheme4 * scaleY);
                back4ViewParam.bottomMargin = (int) (themeClickMiddleBottomMarginTheme4 * scaleY);
                back4ViewParam.rightMargin = (int) (themeClickMiddleRightMarginTheme4 * scaleX);

                parseButton = findViewById(R.id.parseBt);
                LayoutParams parse4ButtonParam = (LayoutParams) parseButton.getLayoutParams();
                parse4ButtonParam.width = (int) (parseButtonBaseWidthTheme4 * scaleX);
                parse4ButtonParam.height = (int) (parseButtonBaseHeightTheme4 * scaleY);
                parse4ButtonParam.bottomMargin = (int) (parseButtonBottomMarginTheme4 * scaleY);
                parse4ButtonParam.leftMargin = (int) (parseButtonLeftMarginTheme4 * scaleX);

                restartButton = findViewById(R.id.restartBt);
                LayoutParams restart4Param = (LayoutParams) restartButton.getLayoutParams();
                restart4Param.width = (int) (restartButtonBaseWidthTheme4 * scaleX);
                restart4Param.height = (int) (restartButtonBaseHeightTheme4 * scaleY);
                restart4Param.bottomMargin = (int) (restartButtonBottomMarginTheme4 * scaleY);
                restart4Param.leftMargin = (int) (restartButtonLeftMarginTheme4 * scaleX);

                clickBaseView = findViewById(R.id.helpBt);
                LayoutParams layoutParamsHelp4 = (LayoutParams) clickBaseView.getLayoutParams();
                layoutParamsHelp4.width = (int) (helpButtonBaseWidthTheme4 * scaleX);
                layoutParamsHelp4.height = (int) (helpButtonBaseHeightTheme4 * scaleY);
                layoutParamsHelp4.bottomMargin = (int) (helpButtonBottomMarginTheme4 * scaleY);
                layoutParamsHelp4.leftMargin = (int) (helpButtonLeftMarginTheme4 * scaleX);

                backButton = findViewById(R.id.backBt);
                LayoutParams backP4Param = (LayoutParams) backButton.getLayoutParams();
                backP4Param.width = (int) (backButtonBaseWidthTheme4 * scaleX);
                backP4Param.height = (int) (backButtonBaseHeightTheme4 * scaleY);
                backP4Param.bottomMargin = (int) (backButtonBottomMarginTheme4 * scaleY);
                backP4Param.leftMargin = (int) (backButtonLeftMarginTheme4 * scaleX);

                // The divider shares the right click view's theme 4 dimensions. It is sized after
                // the back button here, but no step reads another view's result, so the order
                // inside a case has no effect.
                LayoutParams divider4Param = (LayoutParams) divider.getLayoutParams();
                divider4Param.width = (int) (themeClickRightBaseWidthTheme4 * scaleX);
                divider4Param.height = (int) (themeClickRightBaseHeightTheme4 * scaleY);



                carArea = (RelativeLayout) findViewById(R.id.carArearl);
                LayoutParams bottom4Param = (LayoutParams) carArea.getLayoutParams();
                bottom4Param.width = (int) (carAreaBaseWidthTheme4 * scale);
                bottom4Param.height = (int) (carAreaBaseHeightTheme4 * scale);
                bottom4Param.topMargin = (int) (carAreaTopMarginTheme4 * scaleY);

                LayoutParams bottomSpacer4Param = (LayoutParams) hideView.getLayoutParams();
                bottomSpacer4Param.topMargin = (int) (topSpacerTopMarginTheme4 * scaleY);

                LayoutParams resumeText4Param = (LayoutParams) resumeText.getLayoutParams();
                resumeText4Param.width = (int) (resumeTextBaseWidthTheme4 * scale);
                resumeText4Param.height = (int) (resumeTextBaseHeightTheme4 * scale);
                resumeText4Param.leftMargin = (int) (resumeTextLeftMarginTheme4 * scaleX);
                resumeText4Param.topMargin = (int) (resumeTextTopMarginTheme4 * scaleY);
                resumeText.setPadding((int) (resumeTextPaddingTheme4 * scale), 0, 0, 0);
                resumeText.setTextSize(0, resumeTextSizeTheme4 * scale);

                LayoutParams stageText4Param = (LayoutParams) stageSelectText.getLayoutParams();
                stageText4Param.width = (int) (stageSelectTextBaseWidthTheme4 * scale);
                stageText4Param.height = (int) (stageSelectTextBaseHeightTheme4 * scale);
                stageText4Param.topMargin = (int) (stageSelectTextTopMarginTheme4 * scaleY);
                stageText4Param.leftMargin = (int) (stageSelectTextLeftMarginTheme4 * scaleX);
                stageSelectText.setPadding((int) (stageSelectTextPaddingTheme4 * scale), 0, 0, 0);
                stageSelectText.setTextSize(0, stageSelectTextSizeTheme4 * scale);


                LayoutParams option4TextParam = (LayoutParams) optionsText.getLayoutParams();
                option4TextParam.width = (int) (optionsTextBaseWidthTheme4 * scale);
                option4TextParam.height = (int) (optionsTextBaseHeightTheme4 * scale);
                option4TextParam.leftMargin = (int) (optionsTextLeftMarginTheme4 * scaleX);
                option4TextParam.topMargin = (int) (optionsTextTopMarginTheme4 * scaleY);
                optionsText.setPadding((int) (optionsTextPaddingTheme4 * scale), 0, 0, 0);
                optionsText.setTextSize(0, optionsTextSizeTheme4 * scale);


                LayoutParams exit4TextParam = (LayoutParams) exitText.getLayoutParams();
                exit4TextParam.width = (int) (exitTextBaseWidthTheme4 * scale);
                exit4TextParam.height = (int) (exitTextBaseHeightTheme4 * scale);
                exit4TextParam.topMargin = (int) (exitTextTopMarginTheme4 * scaleY);
                exit4TextParam.leftMargin = (int) (exitTextLeftMarginTheme4 * scaleX);
                exitText.setPadding((int) (exitTextPaddingTheme4 * scale), 0, 0, 0);
                exitText.setTextSize(0, exitTextSizeTheme4 * scale);


                // 成功
                successView = (SucItemView) findViewById(R.id.success);
                LayoutParams success4Param = (LayoutParams) successView.getLayoutParams();
                success4Param.width = (int) (successBaseWidthTheme4 * scaleX);
                success4Param.height = (int) (successBaseHeightTheme4 * scaleY);
                success4Param.topMargin = (int) (successTopMarginTheme4 * scaleY);


                // 成功movers条目
                sucMovesText = (TextView) findViewById(R.id.sucMoves);
                LayoutParams moves4Param = (LayoutParams) sucMovesText.getLayoutParams();
                moves4Param.width = (int) (sucMovesBaseWidthTheme4 * scaleX);
                moves4Param.height = (int) (sucMovesBaseHeightTheme4 * scaleY);
                moves4Param.leftMargin = (int) (sucMovesLeftMarginTheme4 * scaleX);
                moves4Param.topMargin = (int) (sucMovesTopMarginTheme4 * scaleY);
                sucMovesText.setTextSize(0, sucMovesTextSizeTheme4 * scale);


                // 成功moves number
                movesNumText = (TextView) findViewById(R.id.sucMovesNum);
                LayoutParams movesNum4Param = (LayoutParams) movesNumText.getLayoutParams();
                movesNum4Param.width = (int) (sucMovesNumBaseWidthTheme4 * scaleX);
                movesNum4Param.height = (int) (sucMovesNumBaseHeightTheme4 * scaleY);
                movesNum4Param.rightMargin = (int) (sucMovesNumRightMarginTheme4 * scaleX);
                movesNumText.setTextSize(0, sucMovesNumTextSizeTheme4 * scale);

                sucTimeText = (TextView) findViewById(R.id.sucTime);
                LayoutParams timeDateMark4Param = (LayoutParams) sucTimeText.getLayoutParams();
                timeDateMark4Param.width = (int) (sucTimeBaseWidthTheme4 * scaleX);
                timeDateMark4Param.height = (int) (sucTimeBaseHeightTheme4 * scaleY);
                timeDateMark4Param.topMargin = (int) (sucTimeTopMarginTheme4 * scaleY);
                sucTimeText.setTextSize(0, sucTimeTextSizeTheme4 * scale);

                sucTimeStrText = (TextView) findViewById(R.id.sucTimeStr);
                LayoutParams timeNum4Param = (LayoutParams) sucTimeStrText.getLayoutParams();
                timeNum4Param.width = (int) (sucTimeStrBaseWidthTheme4 * scaleX);
                timeNum4Param.height = (int) (sucTimeStrBaseHeightTheme4 * scaleY);
                timeNum4Param.topMargin = (int) (sucTimeStrTopMarginTheme4 * scaleY);
                sucTimeStrText.setTextSize(0, sucTimeStrTextSizeTheme4 * scale);

                sucWithdrawText = (TextView) findViewById(R.id.sucWithdraw);
                LayoutParams no4Param = (LayoutParams) sucWithdrawText.getLayoutParams();
                no4Param.width = (int) (sucWithdrawBaseWidthTheme4 * scaleX);
                no4Param.height = (int) (sucWithdrawBaseHeightTheme4 * scaleY);
                no4Param.topMargin = (int) (sucWithdrawTopMarginTheme4 * scaleY);
                sucWithdrawText.setTextSize(0, sucWithdrawTextSizeTheme4 * scale);

                sucWithdrawNumText = (TextView) findViewById(R.id.sucWithdrawNum);
                LayoutParams noNum4Param = (LayoutParams) sucWithdrawNumText.getLayoutParams();
                noNum4Param.width = (int) (sucWithdrawNumBaseWidthTheme4 * scaleX);
                noNum4Param.height = (int) (sucWithdrawNumBaseHeightTheme4 * scaleY);
                noNum4Param.topMargin = (int) (sucWithdrawNumTopMarginTheme4 * scaleY);
                sucWithdrawNumText.setTextSize(0, sucWithdrawNumTextSizeTheme4 * scale);

                hintNumText = (TextView) findViewById(R.id.sucHintNum);
                LayoutParams hintNum4Param = (LayoutParams) hintNumText.getLayoutParams();
                hintNum4Param.width = (int) (sucHintNumBaseWidthTheme4 * scaleX);
                hintNum4Param.height = (int) (sucHintNumBaseHeightTheme4 * scaleY);
                hintNum4Param.topMargin = (int) (sucHintNumTopMarginTheme4 * scaleY);
                hintNumText.setTextSize(0, sucHintNumTextSizeTheme4 * scale);

                starLayout = (RelativeLayout) findViewById(R.id.starrl);
                LayoutParams starLayout4Param = (LayoutParams) starLayout.getLayoutParams();
                starLayout4Param.width = (int) (starLayoutBaseWidthTheme4 * scaleX);
                starLayout4Param.height = (int) (starLayoutBaseHeightTheme4 * scaleY);
                starLayout4Param.topMargin = (int) (starLayoutTopMarginTheme4 * scaleY);

                star1View = (SucItemView) findViewById(R.id.star1);
                LayoutParams star12ParamC = (LayoutParams) star1View.getLayoutParams();
                star12ParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                star12ParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star2View = (SucItemView) findViewById(R.id.star2);
                LayoutParams star22ParamC = (LayoutParams) star2View.getLayoutParams();
                star22ParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                star22ParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star3View = (SucItemView) findViewById(R.id.star3);
                LayoutParams star32ParamC = (LayoutParams) star3View.getLayoutParams();
                star32ParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                star32ParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star11View = (SucItemView) findViewById(R.id.star11);
                LayoutParams menu2BParamC = (LayoutParams) star11View.getLayoutParams();
                menu2BParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                menu2BParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star21View = (SucItemView) findViewById(R.id.star21);
                LayoutParams restart2BParamC = (LayoutParams) star21View.getLayoutParams();
                restart2BParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                restart2BParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                star31View = (SucItemView) findViewById(R.id.star31);
                LayoutParams next2BParamC = (LayoutParams) star31View.getLayoutParams();
                next2BParamC.width = (int) (starBaseWidthTheme4 * scaleX);
                next2BParamC.height = (int) (starBaseHeightTheme4 * scaleY);

                menuBtView = (SucItemBtView) findViewById(R.id.menuBt);
                LayoutParams menu4ButtonParam = (LayoutParams) menuBtView.getLayoutParams();
                menu4ButtonParam.width = (int) (menuButtonBaseWidthTheme4 * scaleX);
                menu4ButtonParam.height = (int) (menuButtonBaseHeightTheme4 * scaleY);
                // Theme 4 writes only leftMargin and bottomMargin for this button. rightMargin is
                // not touched and keeps whatever the params object already held, from the XML or
                // from an earlier call with another theme. This is because the same LayoutParams
                // object is reused on every call.
                menu4ButtonParam.leftMargin = (int) (menuButtonLeftMarginTheme4 * scaleX);
                menu4ButtonParam.bottomMargin = (int) (menuButtonBottomMarginTheme4 * scaleY);
                menuBtView.setTextSize(0, menuButtonTextSizeTheme4 * scale);

                successItemButton = (SucItemBtView) findViewById(R.id.restarBt);
                LayoutParams restart4ButtonParam = (LayoutParams) successItemButton.getLayoutParams();
                restart4ButtonParam.width = (int) (replayButtonBaseWidthTheme4 * scaleX);
                restart4ButtonParam.height = (int) (replayButtonBaseHeightTheme4 * scaleY);
                // Theme 4 writes leftMargin here, while the other themes write bottomMargin.
                // Whichever margin a theme does not write keeps its earlier value in the reused
                // params object.
                restart4ButtonParam.leftMargin = (int) (replayButtonLeftMarginTheme4 * scaleX);
                successItemButton.setTextSize(0, replayButtonTextSizeTheme4 * scale);


                nextBtView = (SucItemBtView) findViewById(R.id.nextBt);
                LayoutParams next4ButtonParam = (LayoutParams) nextBtView.getLayoutParams();
                next4ButtonParam.width = (int) (nextButtonBaseWidthTheme4 * scaleX);
                next4ButtonParam.height = (int) (nextButtonBaseHeightTheme4 * scaleY);
                // Theme 4 writes rightMargin here, while the other themes write leftMargin. Any
                // leftMargin set earlier stays in effect.
                next4ButtonParam.rightMargin = (int) (nextButtonRightMarginTheme4 * scaleX);
                nextBtView.setTextSize(0, nextButtonTextSizeTheme4 * scale);
                break;
        }
        // This is read after the theme switch, so it stores the pixel size the switch just gave
        // scoreText. For theme 1 with scale 1.5 that is 38*1.5 = 57. If themeIndex is not 1 to 4,
        // nothing was resized, and the value is whatever text size scoreText already had.
        baseTextSize = scoreText.getTextSize();
        // 广告部分
        LayoutParams bottomShareParam = (LayoutParams) hintRewardVideoIconView.getLayoutParams();
        // Both reward icons share these base sizes. With scaleX 2 and scaleY 1.5 each is 102*2 =
        // 204 by 56*1.5 = 84 px.
        bottomShareParam.width = (int) (rewardsVideoIconBaseWidth * scaleX);
        bottomShareParam.height = (int) (rewardsVideoIconBaseHeight * scaleY);
        bottomShareParam.leftMargin = (int) (rewardsVideoIconLeftMargin * scaleX);
        bottomShareParam.topMargin = (int) (rewardsVideoIconTopMargin * scaleY);
        // Unlike the switch above, this one has a default branch. Any themeIndex outside 1 to 4
        // places the main reward icon with the theme 1 margins, so that icon is always sized even
        // when the rest of the theme is not.
        switch (themeIndex) {
            case 1:
                LayoutParams rewardVideoIconViewParameters = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters.leftMargin = (int) (rewardsVideoIconLeftMarginCase1 * scaleX);
                rewardVideoIconViewParameters.topMargin = (int) (rewardsVideoIconTopMarginCase1 * scaleY);
                break;
            case 2:
                LayoutParams rewardVideoIconViewParameters2 = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters2.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters2.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters2.leftMargin = (int) (rewardsVideoIconLeftMarginCase2 * scaleX);
                rewardVideoIconViewParameters2.topMargin = (int) (rewardsVideoIconTopMarginCase2 * scaleY);
                break;
            case 3:
                LayoutParams rewardVideoIconViewParameters3 = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters3.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters3.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters3.leftMargin = (int) (rewardsVideoIconLeftMarginCase3 * scaleX);
                rewardVideoIconViewParameters3.topMargin = (int) (rewardsVideoIconTopMarginCase3 * scaleY);
                break;
            case 4:
                LayoutParams rewardVideoIconViewParameters4 = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters4.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters4.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters4.leftMargin = (int) (rewardsVideoIconLeftMarginCase4 * scaleX);
                rewardVideoIconViewParameters4.topMargin = (int) (rewardsVideoIconTopMarginCase4 * scaleY);
                break;
            // Uses the same Case1 margins as theme 1, so with scaleX 2 and scaleY 1.5 the icon
            // sits at 400, 225.
            default:
                LayoutParams rewardVideoIconViewParameters5 = (LayoutParams) mainRewardVideoIconView.getLayoutParams();
                rewardVideoIconViewParameters5.width = (int) (rewardsVideoIconBaseWidth * scaleX);
                rewardVideoIconViewParameters5.height = (int) (rewardsVideoIconBaseHeight * scaleY);
                rewardVideoIconViewParameters5.leftMargin = (int) (rewardsVideoIconLeftMarginCase1 * scaleX);
                rewardVideoIconViewParameters5.topMargin = (int) (rewardsVideoIconTopMarginCase1 * scaleY);
                break;
        }

    }


}
