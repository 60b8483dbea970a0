/*
 * Sizes and places the views of the game screen by multiplying fixed design numbers by three
 * screen factors: scaleX for widths and horizontal margins, heightScale for heights and vertical
 * margins, and baseTextSize for pixel text sizes, paddings and a few boxes that keep their shape.
 * The public int fields hold the shared numbers and the theme-1 numbers. applyResponsiveLayout
 * looks views up by id and edits each view's RelativeLayout.LayoutParams in place. A common block
 * sizes the option rows and the theme pickers, then one branch per themeIndex value from 1 to 4
 * lays out the play area, the menu and the result panel. A final pair of blocks places the two
 * reward-video icons, and the factors, themeIndex and several view fields must be set before the
 * method runs.
 */
package com.zentalor.runcar;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fennelor.kidspaint.common.BaseActivity;

/**
 * Keeps public, mutable references to the screen's views together with the design numbers that are
 * used to size them. Other code can read any view reference or change any base number, and a
 * changed number takes effect on the next call to applyResponsiveLayout. Every number is in design
 * units and only becomes pixels once it is multiplied by one of the three scale factors.
 */
public class GameRunActivity extends BaseActivity implements callback.ActivityCallback {

	/**
	 * stageAddView and stageReduceView are read by applyResponsiveLayout in every theme branch but
	 * are never looked up there. Both fields must already hold views before the call, or the
	 * getLayoutParams call on them throws NullPointerException.
	 */
	public StageTextureView stageAddView;
	public StageTextureView stageReduceView;
	/**
	 * Reassigned from R.id.stageSelect near the top of every applyResponsiveLayout call. It is
	 * sized only inside the theme branches, where its width, height, padding and text all follow
	 * baseTextSize.
	 */
	public FancyTextView stageSelectView;
	/**
	 * scoreText and scoreShadowText form a pair that is laid out from the same score numbers. The
	 * shadow copy gets shifted margins and a text size 10 units smaller, so the two read as a main
	 * label and a label drawn behind it.
	 */
	public TextView scoreText;
	public TextView scoreShadowText;
	/**
	 * star11View, star21View and star31View are looked up in each theme branch and get exactly the
	 * same width and height as star1, star2 and star3. Keeping all six equal lets views in one set
	 * overlap the matching views in the other.
	 */
	public SucItemView star11View;
	/**
	 * Looked up and sized in the common block before any theme branch runs, so its size and
	 * position do not depend on themeIndex.
	 */
	public OptionItemView themeText;
	public SucItemView star21View;
	public OptionItemView theme3Border;
	public SucItemView star31View;
	public OptionItemView theme4Border;
	/**
	 * sucTimeStrText and the other suc* text views belong to the result panel and are re-found in
	 * every theme branch. Each one gets a width, a height, a vertical margin and a pixel text size
	 * from the numbers for that theme.
	 */
	public TextView sucTimeStrText;
	/**
	 * tipText is only read here and is never looked up, so it must be set before
	 * applyResponsiveLayout runs. Depending on the theme, its horizontal position comes from a
	 * right margin or from a left margin.
	 */
	public TextView tipText;
	public SucItemView star1;
	public TextView sucTimeText;
	public SucItemView star2;
	public SucItemView star3;
	/**
	 * themeView is dereferenced as the first step of every theme branch. If it has not been set,
	 * applyResponsiveLayout fails at that step, before any other part of the branch is applied.
	 */
	public ThemeView themeView;
	/**
	 * Container for the star views. Its width, height and top margin are set in each branch, and
	 * its horizontal position is not touched here.
	 */
	public RelativeLayout starRowLayout;
	public OptionItemView theme3Icon;
	/**
	 * alarmIcon, alarmLine and alarmRect make up one option row. musicIcon, musicLine and
	 * musicRect make up a second row sized from parallel numbers, and both rows are handled in the
	 * common block for all themes.
	 */
	public OptionItemView alarmIcon;
	public TextView sucWithdrawNumText;
	public OptionItemView alarmLine;
	public RelativeLayout theme3RL;
	public OptionItemView theme4Icon;
	public TextView sucWithdrawText;
	public RelativeLayout alarmRect;
	/**
	 * Assigned from R.id.parseBt only in the theme 1, 3 and 4 branches. Under theme 2 it keeps
	 * whatever value it already had, which may be null.
	 */
	public View parseButton;
	/**
	 * The four theme click areas are read but not looked up. They share one bottom margin per
	 * theme and are placed left to right through their left or right margins.
	 */
	public ThemeClickView leftThemeClick;
	public View backButton;
	public SucItemBtView menuBt;
	public ThemeClickView rightThemeClick;
	/**
	 * Multiplier for every setTextSize and setPadding call and for the width and height of the
	 * boxes that have to keep their proportions. setTextSize is called with unit 0, which is
	 * pixels, so a size of 38 with baseTextSize 1.5 gives 57 px.
	 */
	public float baseTextSize;
	/**
	 * Read only. applyResponsiveLayout writes nothing but its top margin, so its width, height and
	 * horizontal placement stay as they were.
	 */
	public View carAreaSpacer;
	public SucItemView successView;
	/**
	 * Filled after the theme branches with the pixel size titleText ends up with. For theme 1 with
	 * baseTextSize 1.5 that is 38 × 1.5 = 57, and other code can use it to restore the title size
	 * after changing it.
	 */
	public float defaultTitleTextSize;
	public OptionItemView theme2Border;
	public TextView sucMovesNumText;
	public TextView titleText;
	public View restartButton;
	public OptionItemView theme1Border;
	public TextView titleShadowText;
	public ThemeClickView middleThemeClick;
	public RelativeLayout gameRunBottomLayout;
	public TextView sucMovesText;
	public SucItemBtView restartBt;
	public RelativeLayout carAreaLayout;
	public FancyTextView resumeView;
	public OptionItemView musicIcon;
	/**
	 * mainRewardVideoIcon and hintRewardVideoIcon are not looked up and must be set before the
	 * call. They are sized at the end of applyResponsiveLayout, after the theme branches.
	 */
	public RewardsVideoIconView mainRewardVideoIcon;
	public OptionItemView theme2Icon;
	public OptionItemView musicLine;
	public RewardsVideoIconView hintRewardVideoIcon;
	public RelativeLayout musicRect;
	public SucItemBtView nextBt;
	public OptionItemView theme1Icon;
	public RelativeLayout theme2RL;
	public FancyTextView exitButton;
	public RelativeLayout theme1RL;
	public View helpButton;
	public FancyTextView optionsView;
	public ThemeClickView middleRightThemeClick;
	/**
	 * Looked up and sized only in the theme 3 and theme 4 branches. Under themes 1 and 2 this
	 * field and the view's params are left unchanged.
	 */
	public TextView sucHintNumText;
	/**
	 * Read only. Each branch gives it the width and height of middleRightThemeClick for that theme
	 * and sets no margin, so it matches the size of that click area but not its position.
	 */
	public View boardView;
	/**
	 * Horizontal factor. It multiplies every width and every left or right margin that is not tied
	 * to baseTextSize. For example, 57 × 1.5 = 85.5, which the int cast truncates to 85 px.
	 */
	public float scaleX;
	/**
	 * Vertical factor. It multiplies heights and top or bottom margins. Because it is separate
	 * from scaleX, most views stretch with the screen's aspect ratio instead of keeping their
	 * design shape.
	 */
	public float heightScale;
	/**
	 * Numbers for the alarm option row, used by the common block under every theme. Icon, line and
	 * rect each get a width and height, and only the icon and the rect get a vertical margin.
	 */
	public int alarmIconHeightBase = 59;
	public int alarmIconTopMarginBase = 45;
	public int alarmIconWidthBase = 56;
	public int alarmLineHeightBase = 35;
	public int alarmLineWidthBase = 318;
	public int alarmRectHeightBase = 81;
	public int alarmRectTopMarginBase = 15;
	public int alarmRectWidthBase = 375;
	/**
	 * Numbers for the music option row. The music row also carries horizontal margins (23 left for
	 * the icon, 15 right for the rect), which the alarm row does not have.
	 */
	public int musicIconHeightBase = 48;
	public int musicIconLeftMarginBase = 23;
	public int musicIconTopMarginBase = 95;
	public int musicIconWidthBase = 57;
	public int musicLineHeightBase = 35;
	public int musicLineWidthBase = 318;
	public int musicRectHeightBase = 81;
	public int musicRectRightMarginBase = 15;
	public int musicRectTopMarginBase = 78;
	public int musicRectWidthBase = 375;
	/**
	 * Margins for the containers of the theme choices. A 0 base still ends up as 0 after scaling,
	 * but writing it replaces any margin the params already held.
	 */
	public int theme1RLLeftMarginBase = 0;
	public int theme1RLTopMarginBase = 30;
	public int theme2RLRightMarginBase = 0;
	public int theme3RLTopMarginBase = 20;
	/**
	 * One border size and one icon size are shared by all four theme choices. The border is 20
	 * units larger than the icon in both directions (240 against 220, 162 against 142), which
	 * leaves a frame around the icon.
	 */
	public int themeBorderHeightBase = 162;
	public int themeBorderWidthBase = 240;
	public int themeIconHeightBase = 142;
	public int themeIconWidthBase = 220;
	/**
	 * Size and offsets of themeText. At scaleX 1.5 and heightScale 2, it becomes 192 × 82 px with
	 * a 45 px left margin and a 100 px top margin.
	 */
	public int themeTextHeightBase = 41;
	public int themeTextLeftMarginBase = 30;
	public int themeTextTopMarginBase = 50;
	public int themeTextWidthBase = 128;
	/**
	 * The unnumbered pair places the hint icon under every theme. The pairs numbered 1 to 4 place
	 * the main icon for themes 1 to 4, and pair 1 is reused when themeIndex has any other value.
	 */
	public int rewardsIconLeftMarginBase = 200;
	public int rewardsIconTopMarginBase = 150;
	public int rewardsIconLeftMargin1Base = 200;
	public int rewardsIconTopMargin1Base = 150;
	public int rewardsIconLeftMargin2Base = 210;
	public int rewardsIconTopMargin2Base = 170;
	public int rewardsIconLeftMargin3Base = 50;
	public int rewardsIconTopMargin3Base = 170;
	public int rewardsIconLeftMargin4Base = 200;
	public int rewardsIconTopMargin4Base = 175;
	/**
	 * Both reward icons share this 102 × 56 size. Only their margins differ.
	 */
	public int rewardsIconHeightBase = 56;
	public int rewardsIconWidthBase = 102;
	/**
	 * The back, help, parse and restart buttons share a 12-unit bottom margin and a 35-unit left
	 * margin, so under theme 1 they would all sit at the same spot unless the layout file anchors
	 * them apart.
	 */
	public int backButtonHeightBase = 41;
	public int backButtonBottomMarginBase = 12;
	public int backButtonLeftMarginBase = 35;
	public int backButtonWidthBase = 41;
	/**
	 * rightThemeClick is the mirror image of leftThemeClick: the same 110 × 65 size, with an
	 * 8-unit margin measured from the right instead of the left.
	 */
	public int rightThemeClickHeightBase = 65;
	public int rightThemeClickBottomMarginBase = 12;
	public int rightThemeClickRightMarginBase = 8;
	public int rightThemeClickWidthBase = 110;
	/**
	 * The car area's width and height both use baseTextSize rather than scaleX and heightScale, so
	 * its 473:463 shape holds on every screen. With baseTextSize 1.2 it becomes 567 × 555 px after
	 * truncation.
	 */
	public int carAreaHeightBase = 463;
	public int carAreaTopMarginBase = 225;
	public int carAreaWidthBase = 473;
	/**
	 * Bottom bar size. Its width matches the car area's 473 units, but the bar scales with scaleX
	 * while the car area scales with baseTextSize, so the two widths only agree when those factors
	 * are equal.
	 */
	public int gameRunBottomHeightBase = 87;
	public int gameRunBottomWidthBase = 473;
	public int helpButtonHeightBase = 42;
	public int helpButtonBottomMarginBase = 12;
	public int helpButtonLeftMarginBase = 35;
	public int helpButtonWidthBase = 41;
	/**
	 * middleRightThemeClick sits 123 units from the right edge. These numbers are also reused for
	 * boardView's width and height.
	 */
	public int middleRightThemeClickHeightBase = 65;
	public int middleRightThemeClickBottomMarginBase = 12;
	public int middleRightThemeClickRightMarginBase = 123;
	public int middleRightThemeClickWidthBase = 110;
	/**
	 * Title box numbers. Each branch derives the shadow title from the same numbers: 5 units less
	 * left margin, 28 units less top margin and 10 units smaller text.
	 */
	public int titleTextHeightBase = 38;
	public int titleTextLeftMarginBase = 34;
	public int titleTextTopMarginBase = 75;
	/**
	 * Text size in design units. It becomes pixels as titleTextSizeBase × baseTextSize, so 38
	 * turns into 45.6 px at baseTextSize 1.2, and the shadow's 28 turns into 33.6 px.
	 */
	public int titleTextSizeBase = 38;
	public int titleTextWidthBase = 85;
	/**
	 * Parse button numbers, used by the theme 1 branch. Themes 3 and 4 use their own parse
	 * numbers, and theme 2 does not size this button.
	 */
	public int parseButtonHeightBase = 42;
	public int parseButtonBottomMarginBase = 12;
	public int parseButtonLeftMarginBase = 35;
	public int parseButtonWidthBase = 42;
	/**
	 * Left click area at 8 units from the left and 110 wide, so its right edge falls at 118. The
	 * middle area begins at 123, which leaves a 5-unit gap between them.
	 */
	public int leftThemeClickHeightBase = 65;
	public int leftThemeClickBottomMarginBase = 12;
	public int leftThemeClickLeftMarginBase = 8;
	public int leftThemeClickWidthBase = 110;
	/**
	 * Only a top margin is stored for the spacer because that is the only value
	 * applyResponsiveLayout writes on it.
	 */
	public int carAreaSpacerTopMarginBase = 30;
	public int restartButtonHeightBase = 42;
	public int restartButtonBottomMarginBase = 12;
	public int restartButtonLeftMarginBase = 35;
	public int restartButtonWidthBase = 42;
	/**
	 * The middle click area starts at a left margin of 123, mirroring middleRightThemeClick's
	 * right margin of 123. The four click areas are therefore symmetric about the centre.
	 */
	public int middleThemeClickHeightBase = 65;
	public int middleThemeClickBottomMarginBase = 12;
	public int middleThemeClickLeftMarginBase = 123;
	public int middleThemeClickWidthBase = 110;
	/**
	 * Score box numbers. The score shadow uses a right margin 5 units larger (122) and a top
	 * margin 28 units smaller (47), with text at 38 − 10 = 28 units.
	 */
	public int scoreTextHeightBase = 45;
	public int scoreTextRightMarginBase = 117;
	public int scoreTextTopMarginBase = 75;
	public int scoreTextSizeBase = 38;
	public int scoreTextWidthBase = 100;
	/**
	 * The stage add and stage reduce controls share the size 53 × 78 and the top margin 47. Add is
	 * placed from the right (60) and reduce from the left (207).
	 */
	public int stageAddHeightBase = 78;
	public int stageAddRightMarginBase = 60;
	public int stageAddTopMarginBase = 47;
	public int stageAddWidthBase = 53;
	public int stageReduceHeightBase = 78;
	public int stageReduceLeftMarginBase = 207;
	public int stageReduceTopMarginBase = 47;
	public int stageReduceWidthBase = 53;
	/**
	 * Tip box numbers. Under theme 1, tipTextRightMarginBase sets a right margin. Other themes
	 * write a left margin instead.
	 */
	public int tipTextHeightBase = 25;
	public int tipTextRightMarginBase = 70;
	public int tipTextTopMarginBase = 144;
	public int tipTextSizeBase = 24;
	public int tipTextWidthBase = 80;
	/**
	 * themeView is 480 × 203 in design units, with the width scaled by scaleX and the height by
	 * heightScale.
	 */
	public int themeViewHeightBase = 203;
	public int themeViewWidthBase = 480;
	/**
	 * Exit button numbers. Width, height, left padding and text size follow baseTextSize, while
	 * the 507 top margin follows heightScale. At baseTextSize 1.2 that gives 450 × 115 px, 114 px
	 * of padding and 36 px text.
	 */
	public int exitHeightBase = 96;
	public int exitTopMarginBase = 507;
	public int exitPaddingBase = 95;
	public int exitSizeBase = 30;
	public int exitWidthBase = 375;
	/**
	 * Options button numbers. They are applied with the same rules as the exit button, plus a left
	 * margin of 0.
	 */
	public int optionsHeightBase = 96;
	public int optionsLeftMarginBase = 0;
	public int optionsTopMarginBase = 404;
	public int optionsPaddingBase = 176;

	// Scales every view by the screen ratios and lays it out for the current theme.
	public void applyResponsiveLayout() {
		// The theme-choice icons and borders are looked up again on every call, so these fields
		// always point at the views in the current content view. findViewById returns null when an
		// id is absent, and the later getLayoutParams call would then throw.
		theme1Icon = findViewById(R.id.theme1icon);
		theme2Icon = findViewById(R.id.theme2icon);
		theme3Icon = findViewById(R.id.theme3icon);
		theme4Icon = findViewById(R.id.theme4icon);

		// The ids spell "boder". They must match the layout file exactly as written.
		theme1Border = findViewById(R.id.theme1boder);
		theme2Border = findViewById(R.id.theme2boder);
		theme3Border = findViewById(R.id.theme3boder);
		theme4Border = findViewById(R.id.theme4boder);

		// resumeView and stageSelectView are found here, outside the theme branches. When
		// themeIndex is 1 to 4, the matching branch sizes them.
		resumeView = findViewById(R.id.resume);
		stageSelectView = findViewById(R.id.stageSelect);

		// optionsView and exitButton follow the same pattern as resumeView: they are found here
		// and then sized inside a theme branch.
		optionsView = findViewById(R.id.options);
		exitButton = findViewById(R.id.exit);

		// First of the common rows. Each row looks the view up, casts its params and rewrites size
		// and margins in place. The method never calls setLayoutParams, so the new values apply at
		// the views' next layout pass.
		musicIcon = findViewById(R.id.musicIcon);
		// The cast needs the view's parent to be a RelativeLayout. Params of any other type throw
		// ClassCastException here.
		RelativeLayout.LayoutParams musicIconLp = (RelativeLayout.LayoutParams) musicIcon.getLayoutParams();
		// The int cast truncates toward zero rather than rounding. For example, 57 × 1.5 = 85.5
		// becomes 85, and 48 × 2.25 = 108 stays 108.
		musicIconLp.width = (int) (musicIconWidthBase * this.scaleX);
		musicIconLp.height = (int) (musicIconHeightBase * this.heightScale);
		musicIconLp.leftMargin = (int) (musicIconLeftMarginBase * this.scaleX);
		musicIconLp.topMargin = (int) (musicIconTopMarginBase * this.heightScale);

		// musicRect is 375 × 81 units with a right margin of 15 and a top margin of 78. On a
		// screen with scaleX 2 that is 750 px wide and 30 px from the right edge.
		musicRect = findViewById(R.id.musicRect);
		RelativeLayout.LayoutParams musicRectLp = (RelativeLayout.LayoutParams) musicRect.getLayoutParams();
		musicRectLp.width = (int) (musicRectWidthBase * this.scaleX);
		musicRectLp.height = (int) (musicRectHeightBase * this.heightScale);
		musicRectLp.rightMargin = (int) (musicRectRightMarginBase * this.scaleX);
		musicRectLp.topMargin = (int) (musicRectTopMarginBase * this.heightScale);

		// Only the line's size is set. Its position inside its row comes from the rules already on
		// its params.
		musicLine = findViewById(R.id.musicLine);
		RelativeLayout.LayoutParams musicLineLp = (RelativeLayout.LayoutParams) musicLine.getLayoutParams();
		musicLineLp.width = (int) (musicLineWidthBase * this.scaleX);
		musicLineLp.height = (int) (musicLineHeightBase * this.heightScale);

		// alarmIcon gets a top margin but no horizontal margin, unlike musicIcon, which also gets
		// a left margin.
		alarmIcon = findViewById(R.id.alarmIcon);
		RelativeLayout.LayoutParams alarmIconLp = (RelativeLayout.LayoutParams) alarmIcon.getLayoutParams();
		alarmIconLp.width = (int) (alarmIconWidthBase * this.scaleX);
		alarmIconLp.height = (int) (alarmIconHeightBase * this.heightScale);
		alarmIconLp.topMargin = (int) (alarmIconTopMarginBase * this.heightScale);

		// alarmRect has the same size as musicRect but a top margin of 15 instead of 78, so the
		// two rows sit at different heights.
		alarmRect = findViewById(R.id.alarmRect);
		RelativeLayout.LayoutParams alarmRectLp = (RelativeLayout.LayoutParams) alarmRect.getLayoutParams();
		alarmRectLp.width = (int) (alarmRectWidthBase * this.scaleX);
		alarmRectLp.height = (int) (alarmRectHeightBase * this.heightScale);
		alarmRectLp.topMargin = (int) (alarmRectTopMarginBase * this.heightScale);

		alarmLine = findViewById(R.id.alarmLine);
		RelativeLayout.LayoutParams alarmLineLp = (RelativeLayout.LayoutParams) alarmLine.getLayoutParams();
		alarmLineLp.width = (int) (alarmLineWidthBase * this.scaleX);
		alarmLineLp.height = (int) (alarmLineHeightBase * this.heightScale);

		// Label for the theme picker, sized once for all themes. At heightScale 2, its top margin
		// is 50 × 2 = 100 px.
		themeText = findViewById(R.id.themeText);
		RelativeLayout.LayoutParams themeTextLp = (RelativeLayout.LayoutParams) themeText.getLayoutParams();
		themeTextLp.width = (int) (themeTextWidthBase * this.scaleX);
		themeTextLp.height = (int) (themeTextHeightBase * this.heightScale);
		themeTextLp.leftMargin = (int) (themeTextLeftMarginBase * this.scaleX);
		themeTextLp.topMargin = (int) (themeTextTopMarginBase * this.heightScale);

		// theme1RL gets both a left and a top margin. Even a 0 left margin is written explicitly,
		// which clears any margin the params held before.
		theme1RL = findViewById(R.id.theme1RL);
		RelativeLayout.LayoutParams theme1RLLp = (RelativeLayout.LayoutParams) theme1RL.getLayoutParams();

		theme1RLLp.leftMargin = (int) (theme1RLLeftMarginBase * this.scaleX);
		theme1RLLp.topMargin = (int) (theme1RLTopMarginBase * this.heightScale);

		// All four borders and icons receive the same scaled sizes. Only the containers around
		// them differ in position.
		RelativeLayout.LayoutParams theme1BorderLp = (RelativeLayout.LayoutParams) theme1Border.getLayoutParams();

		theme1BorderLp.width = (int) (themeBorderWidthBase * this.scaleX);
		theme1BorderLp.height = (int) (themeBorderHeightBase * this.heightScale);

		RelativeLayout.LayoutParams theme1IconLp = (RelativeLayout.LayoutParams) theme1Icon.getLayoutParams();

		theme1IconLp.width = (int) (themeIconWidthBase * this.scaleX);
		theme1IconLp.height = (int) (themeIconHeightBase * this.heightScale);

		// theme2RL receives only a right margin, which is 0 at any scale. Its vertical placement
		// is left to the rules on its params.
		theme2RL = findViewById(R.id.theme2RL);
		RelativeLayout.LayoutParams theme2RLLp = (RelativeLayout.LayoutParams) theme2RL.getLayoutParams();

		theme2RLLp.rightMargin = (int) (theme2RLRightMarginBase * this.scaleX);

		RelativeLayout.LayoutParams theme2BorderLp = (RelativeLayout.LayoutParams) theme2Border.getLayoutParams();

		theme2BorderLp.width = (int) (themeBorderWidthBase * this.scaleX);
		theme2BorderLp.height = (int) (themeBorderHeightBase * this.heightScale);

		RelativeLayout.LayoutParams theme2IconLp = (RelativeLayout.LayoutParams) theme2Icon.getLayoutParams();

		theme2IconLp.width = (int) (themeIconWidthBase * this.scaleX);
		theme2IconLp.height = (int) (themeIconHeightBase * this.heightScale);

		// Only the top margin of theme3RL is set. No container for theme 4 is looked up, so for
		// theme 4 only its border and icon are sized.
		theme3RL = findViewById(R.id.theme3RL);
		RelativeLayout.LayoutParams theme3RLLp = (RelativeLayout.LayoutParams) theme3RL.getLayoutParams();

		theme3RLLp.topMargin = (int) (theme3RLTopMarginBase * this.scaleX);

		RelativeLayout.LayoutParams theme3BorderLp = (RelativeLayout.LayoutParams) theme3Border.getLayoutParams();

		theme3BorderLp.width = (int) (themeBorderWidthBase * this.scaleX);
		theme3BorderLp.height = (int) (themeBorderHeightBase * this.heightScale);

		RelativeLayout.LayoutParams theme3IconLp = (RelativeLayout.LayoutParams) theme3Icon.getLayoutParams();

		theme3IconLp.width = (int) (themeIconWidthBase * this.scaleX);
		theme3IconLp.height = (int) (themeIconHeightBase * this.heightScale);

		// Theme 4's border and icon are sized just like the other three choices.
		RelativeLayout.LayoutParams theme4BorderLp = (RelativeLayout.LayoutParams) theme4Border.getLayoutParams();

		theme4BorderLp.width = (int) (themeBorderWidthBase * this.scaleX);
		theme4BorderLp.height = (int) (themeBorderHeightBase * this.heightScale);

		RelativeLayout.LayoutParams theme4IconLp = (RelativeLayout.LayoutParams) theme4Icon.getLayoutParams();

		theme4IconLp.width = (int) (themeIconWidthBase * this.scaleX);
		theme4IconLp.height = (int) (themeIconHeightBase * this.heightScale);

		// Exactly one branch runs, and it must match themeIndex 1 to 4. For any other value all
		// four are skipped, and every view that is only sized inside a branch keeps its current
		// params and text size.
		if (themeIndex == 1) {

			// themeView opens each branch. Under theme 1 it is 480 × 203 units, which at scaleX
			// 1.5 and heightScale 2 gives 720 × 406 px.
			RelativeLayout.LayoutParams themeViewLp = (RelativeLayout.LayoutParams) themeView.getLayoutParams();
			themeViewLp.width = (int) (themeViewWidthBase * this.scaleX);
			themeViewLp.height = (int) (themeViewHeightBase * this.heightScale);

			// The title box is sized and placed from the left and top. Its shadow copy is derived
			// from the same numbers a few steps later.
			RelativeLayout.LayoutParams titleTextLp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();

			titleTextLp.width = (int) (titleTextWidthBase * this.scaleX);
			titleTextLp.height = (int) (titleTextHeightBase * this.heightScale);
			titleTextLp.leftMargin = (int) (titleTextLeftMarginBase * this.scaleX);
			titleTextLp.topMargin = (int) (titleTextTopMarginBase * this.heightScale);

			// Unit 0 in setTextSize means raw pixels, so the design size is scaled only by
			// baseTextSize. At 1.2 this title is 38 × 1.2 = 45.6 px, and that value is later read
			// back into defaultTitleTextSize.
			titleText.setTextSize(0, titleTextSizeBase * this.baseTextSize);

			// The shadow shares the title's box size but sits 5 units further left and 28 units
			// higher. Both offsets are applied before scaling, so they grow with the screen: at
			// scaleX 1.5, the left margin is (34 − 5) × 1.5 = 43.5, which becomes 43.
			RelativeLayout.LayoutParams titleShadowTextLp = (RelativeLayout.LayoutParams) titleShadowText.getLayoutParams();

			titleShadowTextLp.width = (int) (titleTextWidthBase * this.scaleX);
			titleShadowTextLp.height = (int) (titleTextHeightBase * this.heightScale);
			titleShadowTextLp.leftMargin = (int) ((titleTextLeftMarginBase - 5) * this.scaleX);
			titleShadowTextLp.topMargin = (int) ((titleTextTopMarginBase - 28) * this.heightScale);

			// The shadow text is 10 design units smaller: (38 − 10) × baseTextSize, which is 28 px
			// at a factor of 1.
			titleShadowText.setTextSize(0, (titleTextSizeBase - 10) * this.baseTextSize);

			// Under theme 1, tipText is placed by its right margin. Any left margin written by an
			// earlier call under another theme stays on the params.
			RelativeLayout.LayoutParams tipTextLp = (RelativeLayout.LayoutParams) tipText.getLayoutParams();

			tipTextLp.width = (int) (tipTextWidthBase * this.scaleX);
			tipTextLp.height = (int) (tipTextHeightBase * this.heightScale);
			tipTextLp.rightMargin = (int) (tipTextRightMarginBase * this.scaleX);
			tipTextLp.topMargin = (int) (tipTextTopMarginBase * this.heightScale);

			// The tip's pixel text size is 24 × baseTextSize, which gives 36 px at 1.5.
			tipText.setTextSize(0, tipTextSizeBase * this.baseTextSize);

			// scoreText is anchored through its right margin, 117 units.
			RelativeLayout.LayoutParams scoreTextLp = (RelativeLayout.LayoutParams) scoreText.getLayoutParams();

			scoreTextLp.width = (int) (scoreTextWidthBase * this.scaleX);
			scoreTextLp.height = (int) (scoreTextHeightBase * this.heightScale);
			scoreTextLp.rightMargin = (int) (scoreTextRightMarginBase * this.scaleX);
			scoreTextLp.topMargin = (int) (scoreTextTopMarginBase * this.heightScale);

			scoreText.setTextSize(0, scoreTextSizeBase * this.baseTextSize);

			// The score shadow adds 5 to the right margin where the title shadow subtracts 5 from
			// its left margin. It also rises by the same 28 units and uses text 10 units smaller.
			RelativeLayout.LayoutParams scoreShadowTextLp = (RelativeLayout.LayoutParams) scoreShadowText.getLayoutParams();

			scoreShadowTextLp.width = (int) (scoreTextWidthBase * this.scaleX);
			scoreShadowTextLp.height = (int) (scoreTextHeightBase * this.heightScale);
			scoreShadowTextLp.rightMargin = (int) ((scoreTextRightMarginBase + 5) * this.scaleX);
			scoreShadowTextLp.topMargin = (int) ((scoreTextTopMarginBase - 28) * this.heightScale);

			scoreShadowText.setTextSize(0, (scoreTextSizeBase - 10) * this.baseTextSize);

			// stageReduce is placed from the left at 207 units and stageAdd from the right at 60
			// units. Both are 53 × 78, with a top margin of 47.
			RelativeLayout.LayoutParams stageReduceLp = (RelativeLayout.LayoutParams) stageReduceView.getLayoutParams();

			stageReduceLp.width = (int) (stageReduceWidthBase * this.scaleX);
			stageReduceLp.height = (int) (stageReduceHeightBase * this.heightScale);
			stageReduceLp.leftMargin = (int) (stageReduceLeftMarginBase * this.scaleX);
			stageReduceLp.topMargin = (int) (stageReduceTopMarginBase * this.heightScale);

			RelativeLayout.LayoutParams stageAddLp = (RelativeLayout.LayoutParams) stageAddView.getLayoutParams();

			stageAddLp.width = (int) (stageAddWidthBase * this.scaleX);
			stageAddLp.height = (int) (stageAddHeightBase * this.heightScale);
			stageAddLp.rightMargin = (int) (stageAddRightMarginBase * this.scaleX);
			stageAddLp.topMargin = (int) (stageAddTopMarginBase * this.heightScale);

			// The bottom bar is re-found in each branch and given only a width and a height.
			gameRunBottomLayout = findViewById(R.id.gameRunBottom);

			RelativeLayout.LayoutParams gameRunBottomLp = (RelativeLayout.LayoutParams) gameRunBottomLayout.getLayoutParams();

			gameRunBottomLp.width = (int) (gameRunBottomWidthBase * this.scaleX);
			gameRunBottomLp.height = (int) (gameRunBottomHeightBase * this.heightScale);

			// All four click areas share a height of 65 and a bottom margin of 12. At heightScale
			// 2 they are 130 px tall and sit 24 px above their bottom anchor.
			RelativeLayout.LayoutParams leftThemeClickLp = (RelativeLayout.LayoutParams) leftThemeClick.getLayoutParams();

			leftThemeClickLp.width = (int) (leftThemeClickWidthBase * this.scaleX);
			leftThemeClickLp.height = (int) (leftThemeClickHeightBase * this.heightScale);
			leftThemeClickLp.bottomMargin = (int) (leftThemeClickBottomMarginBase * this.heightScale);
			leftThemeClickLp.leftMargin = (int) (leftThemeClickLeftMarginBase * this.scaleX);

			// The middle click area's left margin of 123 units becomes 184 px at scaleX 1.5 (184.5
			// truncated).
			RelativeLayout.LayoutParams middleThemeClickLp = (RelativeLayout.LayoutParams) middleThemeClick.getLayoutParams();

			middleThemeClickLp.width = (int) (middleThemeClickWidthBase * this.scaleX);
			middleThemeClickLp.height = (int) (middleThemeClickHeightBase * this.heightScale);
			middleThemeClickLp.bottomMargin = (int) (middleThemeClickBottomMarginBase * this.heightScale);
			middleThemeClickLp.leftMargin = (int) (middleThemeClickLeftMarginBase * this.scaleX);

			// Mirror of the middle area: the same size, with its 123-unit margin measured from the
			// right.
			RelativeLayout.LayoutParams middleRightThemeClickLp = (RelativeLayout.LayoutParams) middleRightThemeClick.getLayoutParams();

			middleRightThemeClickLp.width = (int) (middleRightThemeClickWidthBase * this.scaleX);
			middleRightThemeClickLp.height = (int) (middleRightThemeClickHeightBase * this.heightScale);
			middleRightThemeClickLp.bottomMargin = (int) (middleRightThemeClickBottomMarginBase * this.heightScale);
			middleRightThemeClickLp.rightMargin = (int) (middleRightThemeClickRightMarginBase * this.scaleX);

			// The right click area is 8 units from the right, mirroring the left area's 8 units
			// from the left.
			RelativeLayout.LayoutParams rightThemeClickLp = (RelativeLayout.LayoutParams) rightThemeClick.getLayoutParams();

			rightThemeClickLp.width = (int) (rightThemeClickWidthBase * this.scaleX);
			rightThemeClickLp.height = (int) (rightThemeClickHeightBase * this.heightScale);
			rightThemeClickLp.bottomMargin = (int) (rightThemeClickBottomMarginBase * this.heightScale);
			rightThemeClickLp.rightMargin = (int) (rightThemeClickRightMarginBase * this.scaleX);

			// parseButton is looked up here for theme 1. It shares its 12-unit bottom margin and
			// 35-unit left margin with the restart, help and back buttons.
			parseButton = findViewById(R.id.parseBt);

			RelativeLayout.LayoutParams parseButtonLp = (RelativeLayout.LayoutParams) parseButton.getLayoutParams();

			parseButtonLp.width = (int) (parseButtonWidthBase * this.scaleX);
			parseButtonLp.height = (int) (parseButtonHeightBase * this.heightScale);
			parseButtonLp.bottomMargin = (int) (parseButtonBottomMarginBase * this.heightScale);
			parseButtonLp.leftMargin = (int) (parseButtonLeftMarginBase * this.scaleX);

			// restartButton comes from R.id.restartBt. The restartBt field sized later comes from
			// R.id.restarBt, and these are two separate views.
			restartButton = findViewById(R.id.restartBt);

			RelativeLayout.LayoutParams restartButtonLp = (RelativeLayout.LayoutParams) restartButton.getLayoutParams();

			restartButtonLp.width = (int) (restartButtonWidthBase * this.scaleX);
			restartButtonLp.height = (int) (restartButtonHeightBase * this.heightScale);
			restartButtonLp.bottomMargin = (int) (restartButtonBottomMarginBase * this.heightScale);
			restartButtonLp.leftMargin = (int) (restartButtonLeftMarginBase * this.scaleX);

			// The help button is 41 × 42 units, the only one of the four small buttons with
			// different width and height numbers.
			helpButton = findViewById(R.id.helpBt);

			RelativeLayout.LayoutParams helpButtonLp = (RelativeLayout.LayoutParams) helpButton.getLayoutParams();

			helpButtonLp.width = (int) (helpButtonWidthBase * this.scaleX);
			helpButtonLp.height = (int) (helpButtonHeightBase * this.heightScale);
			helpButtonLp.bottomMargin = (int) (helpButtonBottomMarginBase * this.heightScale);
			helpButtonLp.leftMargin = (int) (helpButtonLeftMarginBase * this.scaleX);

			// boardView is given middleRightThemeClick's 110 × 65 size and no margin. At scaleX
			// 1.5 and heightScale 2 it becomes 165 × 130 px.
			RelativeLayout.LayoutParams boardLp = (RelativeLayout.LayoutParams) boardView.getLayoutParams();

			boardLp.width = (int) (middleRightThemeClickWidthBase * this.scaleX);
			boardLp.height = (int) (middleRightThemeClickHeightBase * this.heightScale);

			// The back button uses the same margins as the other three small buttons under theme
			// 1.
			backButton = findViewById(R.id.backBt);

			RelativeLayout.LayoutParams backButtonLp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();

			backButtonLp.width = (int) (backButtonWidthBase * this.scaleX);
			backButtonLp.height = (int) (backButtonHeightBase * this.heightScale);
			backButtonLp.bottomMargin = (int) (backButtonBottomMarginBase * this.heightScale);
			backButtonLp.leftMargin = (int) (backButtonLeftMarginBase * this.scaleX);

			// The car area's width and height both use baseTextSize so that its shape stays fixed.
			// Its top margin of 225 follows heightScale, so the area moves down on taller screens
			// without stretching.
			carAreaLayout = findViewById(R.id.carArearl);

			RelativeLayout.LayoutParams carAreaLp = (RelativeLayout.LayoutParams) carAreaLayout.getLayoutParams();

			carAreaLp.width = (int) (carAreaWidthBase * this.baseTextSize);
			carAreaLp.height = (int) (carAreaHeightBase * this.baseTextSize);
			carAreaLp.topMargin = (int) (carAreaTopMarginBase * this.heightScale);

			// Only the spacer's top margin is set: 30 units, or 60 px at heightScale 2.
			RelativeLayout.LayoutParams carAreaSpacerLp = (RelativeLayout.LayoutParams) carAreaSpacer.getLayoutParams();

			carAreaSpacerLp.topMargin = (int) (carAreaSpacerTopMarginBase * this.heightScale);

			// The resume box keeps its shape through baseTextSize, while its left and top margins
			// follow the screen factors.
			RelativeLayout.LayoutParams resumeLp = (RelativeLayout.LayoutParams) resumeView.getLayoutParams();

			resumeLp.width = (int) (resumeWidthBase * this.baseTextSize);
			resumeLp.height = (int) (resumeHeightBase * this.baseTextSize);
			resumeLp.leftMargin = (int) (resumeLeftMarginBase * this.scaleX);
			resumeLp.topMargin = (int) (resumeTopMarginBase * this.heightScale);

			// setPadding writes all four sides, so this sets a scaled left padding and resets top,
			// right and bottom padding to 0.
			resumeView.setPadding((int) (resumePaddingBase * this.baseTextSize), 0, 0, 0);
			resumeView.setTextSize(0, resumeSizeBase * this.baseTextSize);

			// Under theme 1, stageSelectView gets a top margin but no left margin, so its
			// horizontal placement comes from its params' rules.
			RelativeLayout.LayoutParams stageSelectLp = (RelativeLayout.LayoutParams) stageSelectView.getLayoutParams();

			stageSelectLp.width = (int) (stageSelectWidthBase * this.baseTextSize);
			stageSelectLp.height = (int) (stageSelectHeightBase * this.baseTextSize);
			stageSelectLp.topMargin = (int) (stageSelectTopMarginBase * this.heightScale);

			stageSelectView.setPadding((int) (stageSelectPaddingBase * this.baseTextSize), 0, 0, 0);
			stageSelectView.setTextSize(0, stageSelectSizeBase * this.baseTextSize);

			// optionsLeftMarginBase is 0, so this branch clears the options button's left margin.
			// Its top margin of 404 scales with heightScale.
			RelativeLayout.LayoutParams optionsLp = (RelativeLayout.LayoutParams) optionsView.getLayoutParams();

			optionsLp.width = (int) (optionsWidthBase * this.baseTextSize);
			optionsLp.height = (int) (optionsHeightBase * this.baseTextSize);
			optionsLp.leftMargin = (int) (optionsLeftMarginBase * this.scaleX);
			optionsLp.topMargin = (int) (optionsTopMarginBase * this.heightScale);

			// A left padding of 176 × baseTextSize pushes the label to the right inside the
			// button. All other padding sides are set to 0.
			optionsView.setPadding((int) (optionsPaddingBase * this.baseTextSize), 0, 0, 0);
			optionsView.setTextSize(0, optionsSizeBase * this.baseTextSize);

			// The exit button's box and padding follow baseTextSize, and its top margin follows
			// heightScale. At baseTextSize 1.2 its width is 375 × 1.2 = 450 px.
			RelativeLayout.LayoutParams exitLp = (RelativeLayout.LayoutParams) exitButton.getLayoutParams();

			exitLp.width = (int) (exitWidthBase * this.baseTextSize);
			exitLp.height = (int) (exitHeightBase * this.baseTextSize);
			exitLp.topMargin = (int) (exitTopMarginBase * this.heightScale);

			exitButton.setPadding((int) (exitPaddingBase * this.baseTextSize), 0, 0, 0);
			exitButton.setTextSize(0, exitSizeBase * this.baseTextSize);

			// Start of the result panel. The panel box and every label and button inside it are
			// re-found and sized from the theme's numbers.
			successView = findViewById(R.id.success);

			RelativeLayout.LayoutParams successLp = (RelativeLayout.LayoutParams) successView.getLayoutParams();

			successLp.width = (int) (successWidthBase * this.scaleX);
			successLp.height = (int) (successHeightBase * this.heightScale);
			successLp.topMargin = (int) (successTopMarginBase * this.heightScale);

			// Moves label with left and top margins. sucMovesNumText, next, is placed only through
			// a right margin.
			sucMovesText = findViewById(R.id.sucMoves);

			RelativeLayout.LayoutParams sucMovesLp = (RelativeLayout.LayoutParams) sucMovesText.getLayoutParams();

			sucMovesLp.width = (int) (sucMovesWidthBase * this.scaleX);
			sucMovesLp.height = (int) (sucMovesHeightBase * this.heightScale);
			sucMovesLp.leftMargin = (int) (sucMovesLeftMarginBase * this.scaleX);
			sucMovesLp.topMargin = (int) (sucMovesTopMarginBase * this.heightScale);

			sucMovesText.setTextSize(0, sucMovesSizeBase * this.baseTextSize);

			// The moves count gets a right margin but no vertical margin, so it lines up
			// vertically through its params' rules.
			sucMovesNumText = findViewById(R.id.sucMovesNum);

			RelativeLayout.LayoutParams sucMovesNumLp = (RelativeLayout.LayoutParams) sucMovesNumText.getLayoutParams();

			sucMovesNumLp.width = (int) (sucMovesNumWidthBase * this.scaleX);
			sucMovesNumLp.height = (int) (sucMovesNumHeightBase * this.heightScale);
			sucMovesNumLp.rightMargin = (int) (sucMovesNumRightMarginBase * this.scaleX);

			sucMovesNumText.setTextSize(0, sucMovesNumSizeBase * this.baseTextSize);

			// sucTimeText and sucTimeStrText each receive only a top margin for position.
			sucTimeText = findViewById(R.id.sucTime);

			RelativeLayout.LayoutParams sucTimeLp = (RelativeLayout.LayoutParams) sucTimeText.getLayoutParams();

			sucTimeLp.width = (int) (sucTimeWidthBase * this.scaleX);
			sucTimeLp.height = (int) (sucTimeHeightBase * this.heightScale);
			sucTimeLp.topMargin = (int) (sucTimeTopMarginBase * this.heightScale);

			sucTimeText.setTextSize(0, sucTimeSizeBase * this.baseTextSize);

			sucTimeStrText = findViewById(R.id.sucTimeStr);

			RelativeLayout.LayoutParams sucTimeStrLp = (RelativeLayout.LayoutParams) sucTimeStrText.getLayoutParams();

			sucTimeStrLp.width = (int) (sucTimeStrWidthBase * this.scaleX);
			sucTimeStrLp.height = (int) (sucTimeStrHeightBase * this.heightScale);
			sucTimeStrLp.topMargin = (int) (sucTimeStrTopMarginBase * this.heightScale);

			sucTimeStrText.setTextSize(0, sucTimeStrSizeBase * this.baseTextSize);

			// The withdraw label and its count each get a box, a top margin and a pixel text size,
			// with no horizontal margin.
			sucWithdrawText = findViewById(R.id.sucWithdraw);

			RelativeLayout.LayoutParams sucWithdrawLp = (RelativeLayout.LayoutParams) sucWithdrawText.getLayoutParams();

			sucWithdrawLp.width = (int) (sucWithdrawWidthBase * this.scaleX);
			sucWithdrawLp.height = (int) (sucWithdrawHeightBase * this.heightScale);
			sucWithdrawLp.topMargin = (int) (sucWithdrawTopMarginBase * this.heightScale);

			sucWithdrawText.setTextSize(0, sucWithdrawSizeBase * this.baseTextSize);

			sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);

			RelativeLayout.LayoutParams sucWithdrawNumLp = (RelativeLayout.LayoutParams) sucWithdrawNumText.getLayoutParams();

			sucWithdrawNumLp.width = (int) (sucWithdrawNumWidthBase * this.scaleX);
			sucWithdrawNumLp.height = (int) (sucWithdrawNumHeightBase * this.heightScale);
			sucWithdrawNumLp.topMargin = (int) (sucWithdrawNumTopMarginBase * this.heightScale);

			sucWithdrawNumText.setTextSize(0, sucWithdrawNumSizeBase * this.baseTextSize);

			// The star row container is given a size and a top margin. The stars inside are sized
			// individually below.
			starRowLayout = findViewById(R.id.starrl);

			RelativeLayout.LayoutParams starRowLp = (RelativeLayout.LayoutParams) starRowLayout.getLayoutParams();

			starRowLp.width = (int) (starRowWidthBase * this.scaleX);
			starRowLp.height = (int) (starRowHeightBase * this.heightScale);
			starRowLp.topMargin = (int) (starRowTopMarginBase * this.heightScale);

			// star1 to star3 share one star size.
			star1 = findViewById(R.id.star1);

			RelativeLayout.LayoutParams star1Lp = (RelativeLayout.LayoutParams) star1.getLayoutParams();

			star1Lp.width = (int) (starWidthBase * this.scaleX);
			star1Lp.height = (int) (starHeightBase * this.heightScale);

			star2 = findViewById(R.id.star2);

			RelativeLayout.LayoutParams star2Lp = (RelativeLayout.LayoutParams) star2.getLayoutParams();

			star2Lp.width = (int) (starWidthBase * this.scaleX);
			star2Lp.height = (int) (starHeightBase * this.heightScale);

			star3 = findViewById(R.id.star3);

			RelativeLayout.LayoutParams star3Lp = (RelativeLayout.LayoutParams) star3.getLayoutParams();

			star3Lp.width = (int) (starWidthBase * this.scaleX);
			star3Lp.height = (int) (starHeightBase * this.heightScale);

			// star11 to star31 use the same star size as star1 to star3, which keeps each pair the
			// same size.
			star11View = findViewById(R.id.star11);

			RelativeLayout.LayoutParams star11Lp = (RelativeLayout.LayoutParams) star11View.getLayoutParams();

			star11Lp.width = (int) (starWidthBase * this.scaleX);
			star11Lp.height = (int) (starHeightBase * this.heightScale);

			star21View = findViewById(R.id.star21);

			RelativeLayout.LayoutParams star21Lp = (RelativeLayout.LayoutParams) star21View.getLayoutParams();

			star21Lp.width = (int) (starWidthBase * this.scaleX);
			star21Lp.height = (int) (starHeightBase * this.heightScale);

			star31View = findViewById(R.id.star31);

			RelativeLayout.LayoutParams star31Lp = (RelativeLayout.LayoutParams) star31View.getLayoutParams();

			star31Lp.width = (int) (starWidthBase * this.scaleX);
			star31Lp.height = (int) (starHeightBase * this.heightScale);

			// Under theme 1, the menu button is placed by a right margin.
			menuBt = findViewById(R.id.menuBt);

			RelativeLayout.LayoutParams menuBtLp = (RelativeLayout.LayoutParams) menuBt.getLayoutParams();

			menuBtLp.width = (int) (menuBtWidthBase * this.scaleX);
			menuBtLp.height = (int) (menuBtHeightBase * this.heightScale);
			menuBtLp.rightMargin = (int) (menuBtRightMarginBase * this.scaleX);

			menuBt.setTextSize(0, menuBtSizeBase * this.baseTextSize);

			// restartBt is found through the id restarBt and is separate from restartButton. It is
			// positioned only through a bottom margin.
			restartBt = findViewById(R.id.restarBt);

			RelativeLayout.LayoutParams restartBtLp = (RelativeLayout.LayoutParams) restartBt.getLayoutParams();

			restartBtLp.width = (int) (restartBtWidthBase * this.scaleX);
			restartBtLp.height = (int) (restartBtHeightBase * this.heightScale);
			restartBtLp.bottomMargin = (int) (restartBtBottomMarginBase * this.heightScale);

			restartBt.setTextSize(0, restartBtSizeBase * this.baseTextSize);

			// The next button is placed by a left margin, opposite to the menu button's right
			// margin.
			nextBt = findViewById(R.id.nextBt);

			RelativeLayout.LayoutParams nextBtLp = (RelativeLayout.LayoutParams) nextBt.getLayoutParams();

			nextBtLp.width = (int) (nextBtWidthBase * this.scaleX);
			nextBtLp.height = (int) (nextBtHeightBase * this.heightScale);
			nextBtLp.leftMargin = (int) (nextBtLeftMarginBase * this.scaleX);

			nextBt.setTextSize(0, nextBtSizeBase * this.baseTextSize);
		} else if (themeIndex == 2) {

			// Theme 2 repeats the theme 1 sequence with the Theme2 numbers, with three
			// differences. It places tipText by a left margin, adds top padding to the four menu
			// buttons, and does not look up or size parseButton, restartButton, helpButton or
			// backButton.
			RelativeLayout.LayoutParams themeViewLp = (RelativeLayout.LayoutParams) themeView.getLayoutParams();
			themeViewLp.width = (int) (themeViewWidthTheme2 * this.scaleX);
			themeViewLp.height = (int) (themeViewHeightTheme2 * this.heightScale);

			RelativeLayout.LayoutParams titleTextLp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();

			titleTextLp.width = (int) (titleTextWidthTheme2 * this.scaleX);
			titleTextLp.height = (int) (titleTextHeightTheme2 * this.heightScale);
			titleTextLp.leftMargin = (int) (titleTextLeftMarginTheme2 * this.scaleX);
			titleTextLp.topMargin = (int) (titleTextTopMarginTheme2 * this.heightScale);

			titleText.setTextSize(0, titleTextSizeTheme2 * this.baseTextSize);

			RelativeLayout.LayoutParams titleShadowTextLp = (RelativeLayout.LayoutParams) titleShadowText.getLayoutParams();

			titleShadowTextLp.width = (int) (titleTextWidthTheme2 * this.scaleX);
			titleShadowTextLp.height = (int) (titleTextHeightTheme2 * this.heightScale);
			titleShadowTextLp.leftMargin = (int) ((titleTextLeftMarginTheme2 - 5) * this.scaleX);
			titleShadowTextLp.topMargin = (int) ((titleTextTopMarginTheme2 - 28) * this.heightScale);

			titleShadowText.setTextSize(0, (titleTextSizeTheme2 - 10) * this.baseTextSize);

			// Only the left margin is written here. A right margin left on tipText by an earlier
			// theme-1 or theme-3 call stays on the params.
			RelativeLayout.LayoutParams tipTextLp = (RelativeLayout.LayoutParams) tipText.getLayoutParams();

			tipTextLp.width = (int) (tipTextWidthTheme2 * this.scaleX);
			tipTextLp.height = (int) (tipTextHeightTheme2 * this.heightScale);
			tipTextLp.leftMargin = (int) (tipTextLeftMarginTheme2 * this.scaleX);
			tipTextLp.topMargin = (int) (tipTextTopMarginTheme2 * this.heightScale);

			tipText.setTextSize(0, tipTextSizeTheme2 * this.baseTextSize);

			RelativeLayout.LayoutParams scoreTextLp = (RelativeLayout.LayoutParams) scoreText.getLayoutParams();

			scoreTextLp.width = (int) (scoreTextWidthTheme2 * this.scaleX);
			scoreTextLp.height = (int) (scoreTextHeightTheme2 * this.heightScale);
			scoreTextLp.rightMargin = (int) (scoreTextRightMarginTheme2 * this.scaleX);
			scoreTextLp.topMargin = (int) (scoreTextTopMarginTheme2 * this.heightScale);

			scoreText.setTextSize(0, scoreTextSizeTheme2 * this.baseTextSize);

			RelativeLayout.LayoutParams scoreShadowTextLp = (RelativeLayout.LayoutParams) scoreShadowText.getLayoutParams();

			scoreShadowTextLp.width = (int) (scoreTextWidthTheme2 * this.scaleX);
			scoreShadowTextLp.height = (int) (scoreTextHeightTheme2 * this.heightScale);
			scoreShadowTextLp.rightMargin = (int) ((scoreTextRightMarginTheme2 + 5) * this.scaleX);
			scoreShadowTextLp.topMargin = (int) ((scoreTextTopMarginTheme2 - 28) * this.heightScale);

			scoreShadowText.setTextSize(0, (scoreTextSizeTheme2 - 10) * this.baseTextSize);

			RelativeLayout.LayoutParams stageReduceLp = (RelativeLayout.LayoutParams) stageReduceView.getLayoutParams();

			stageReduceLp.width = (int) (stageReduceWidthTheme2 * this.scaleX);
			stageReduceLp.height = (int) (stageReduceHeightTheme2 * this.heightScale);
			stageReduceLp.leftMargin = (int) (stageReduceLeftMarginTheme2 * this.scaleX);
			stageReduceLp.topMargin = (int) (stageReduceTopMarginTheme2 * this.heightScale);

			RelativeLayout.LayoutParams stageAddLp = (RelativeLayout.LayoutParams) stageAddView.getLayoutParams();

			stageAddLp.width = (int) (stageAddWidthTheme2 * this.scaleX);
			stageAddLp.height = (int) (stageAddHeightTheme2 * this.heightScale);
			stageAddLp.rightMargin = (int) (stageAddRightMarginTheme2 * this.scaleX);
			stageAddLp.topMargin = (int) (stageAddTopMarginTheme2 * this.heightScale);

			gameRunBottomLayout = findViewById(R.id.gameRunBottom);

			RelativeLayout.LayoutParams gameRunBottomLp = (RelativeLayout.LayoutParams) gameRunBottomLayout.getLayoutParams();

			gameRunBottomLp.width = (int) (gameRunBottomWidthTheme2 * this.scaleX);
			gameRunBottomLp.height = (int) (gameRunBottomHeightTheme2 * this.heightScale);

			RelativeLayout.LayoutParams leftThemeClickLp = (RelativeLayout.LayoutParams) leftThemeClick.getLayoutParams();

			leftThemeClickLp.width = (int) (leftThemeClickWidthTheme2 * this.scaleX);
			leftThemeClickLp.height = (int) (leftThemeClickHeightTheme2 * this.heightScale);
			leftThemeClickLp.bottomMargin = (int) (leftThemeClickBottomMarginTheme2 * this.heightScale);
			leftThemeClickLp.leftMargin = (int) (leftThemeClickLeftMarginTheme2 * this.scaleX);

			RelativeLayout.LayoutParams middleThemeClickLp = (RelativeLayout.LayoutParams) middleThemeClick.getLayoutParams();

			middleThemeClickLp.width = (int) (middleThemeClickWidthTheme2 * this.scaleX);
			middleThemeClickLp.height = (int) (middleThemeClickHeightTheme2 * this.heightScale);
			middleThemeClickLp.bottomMargin = (int) (middleThemeClickBottomMarginTheme2 * this.heightScale);
			middleThemeClickLp.leftMargin = (int) (middleThemeClickLeftMarginTheme2 * this.scaleX);

			RelativeLayout.LayoutParams middleRightThemeClickLp = (RelativeLayout.LayoutParams) middleRightThemeClick.getLayoutParams();

			middleRightThemeClickLp.width = (int) (middleRightThemeClickWidthTheme2 * this.scaleX);
			middleRightThemeClickLp.height = (int) (middleRightThemeClickHeightTheme2 * this.heightScale);
			middleRightThemeClickLp.bottomMargin = (int) (middleRightThemeClickBottomMarginTheme2 * this.heightScale);
			middleRightThemeClickLp.rightMargin = (int) (middleRightThemeClickRightMarginTheme2 * this.scaleX);

			// As in theme 1, boardView takes the size of middleRightThemeClick for this theme.
			RelativeLayout.LayoutParams boardLp = (RelativeLayout.LayoutParams) boardView.getLayoutParams();

			boardLp.width = (int) (middleRightThemeClickWidthTheme2 * this.scaleX);
			boardLp.height = (int) (middleRightThemeClickHeightTheme2 * this.heightScale);

			RelativeLayout.LayoutParams rightThemeClickLp = (RelativeLayout.LayoutParams) rightThemeClick.getLayoutParams();

			rightThemeClickLp.width = (int) (rightThemeClickWidthTheme2 * this.scaleX);
			rightThemeClickLp.height = (int) (rightThemeClickHeightTheme2 * this.heightScale);
			rightThemeClickLp.bottomMargin = (int) (rightThemeClickBottomMarginTheme2 * this.heightScale);
			rightThemeClickLp.rightMargin = (int) (rightThemeClickRightMarginTheme2 * this.scaleX);

			// The car area again scales both sides by baseTextSize, using the theme-2 numbers.
			carAreaLayout = findViewById(R.id.carArearl);

			RelativeLayout.LayoutParams carAreaLp = (RelativeLayout.LayoutParams) carAreaLayout.getLayoutParams();

			carAreaLp.width = (int) (carAreaWidthTheme2 * this.baseTextSize);
			carAreaLp.height = (int) (carAreaHeightTheme2 * this.baseTextSize);
			carAreaLp.topMargin = (int) (carAreaTopMarginTheme2 * this.heightScale);

			RelativeLayout.LayoutParams carAreaSpacerLp = (RelativeLayout.LayoutParams) carAreaSpacer.getLayoutParams();

			carAreaSpacerLp.topMargin = (int) (carAreaSpacerTopMarginTheme2 * this.heightScale);

			RelativeLayout.LayoutParams resumeLp = (RelativeLayout.LayoutParams) resumeView.getLayoutParams();

			resumeLp.width = (int) (resumeWidthTheme2 * this.baseTextSize);
			resumeLp.height = (int) (resumeHeightTheme2 * this.baseTextSize);
			resumeLp.leftMargin = (int) (resumeLeftMarginTheme2 * this.scaleX);
			resumeLp.topMargin = (int) (resumeTopMarginTheme2 * this.heightScale);

			// Under theme 2, the menu texts also get a scaled top padding. Right and bottom
			// padding are still reset to 0.
			resumeView.setPadding((int) (resumePaddingTheme2 * this.baseTextSize), (int) (resumePaddingTopTheme2 * this.baseTextSize), 0, 0);
			resumeView.setTextSize(0, resumeSizeTheme2 * this.baseTextSize);

			RelativeLayout.LayoutParams stageSelectLp = (RelativeLayout.LayoutParams) stageSelectView.getLayoutParams();

			stageSelectLp.width = (int) (stageSelectWidthTheme2 * this.baseTextSize);
			stageSelectLp.height = (int) (stageSelectHeightTheme2 * this.baseTextSize);
			stageSelectLp.topMargin = (int) (stageSelectTopMarginTheme2 * this.heightScale);

			// The top padding is scaled by baseTextSize like the left padding, so the text offset
			// keeps its ratio to the box.
			stageSelectView.setPadding((int) (stageSelectPaddingTheme2 * this.baseTextSize), (int) (stageSelectPaddingTopTheme2 * this.baseTextSize), 0, 0);
			stageSelectView.setTextSize(0, stageSelectSizeTheme2 * this.baseTextSize);

			RelativeLayout.LayoutParams optionsLp = (RelativeLayout.LayoutParams) optionsView.getLayoutParams();

			optionsLp.width = (int) (optionsWidthTheme2 * this.baseTextSize);
			optionsLp.height = (int) (optionsHeightTheme2 * this.baseTextSize);
			optionsLp.leftMargin = (int) (optionsLeftMarginTheme2 * this.scaleX);
			optionsLp.topMargin = (int) (optionsTopMarginTheme2 * this.heightScale);

			optionsView.setPadding((int) (optionsPaddingTheme2 * this.baseTextSize), (int) (optionsPaddingTopTheme2 * this.baseTextSize), 0, 0);
			optionsView.setTextSize(0, optionsSizeTheme2 * this.baseTextSize);

			RelativeLayout.LayoutParams exitLp = (RelativeLayout.LayoutParams) exitButton.getLayoutParams();

			exitLp.width = (int) (exitWidthTheme2 * this.baseTextSize);
			exitLp.height = (int) (exitHeightTheme2 * this.baseTextSize);
			exitLp.topMargin = (int) (exitTopMarginTheme2 * this.heightScale);

			// The exit button gets the same two-sided padding as the other theme-2 menu buttons.
			exitButton.setPadding((int) (exitPaddingTheme2 * this.baseTextSize), (int) (exitPaddingTopTheme2 * this.baseTextSize), 0, 0);
			exitButton.setTextSize(0, exitSizeTheme2 * this.baseTextSize);

			// Theme 2's result panel is sized with the same views and the same margin sides as
			// theme 1's.
			successView = findViewById(R.id.success);

			RelativeLayout.LayoutParams successLp = (RelativeLayout.LayoutParams) successView.getLayoutParams();

			successLp.width = (int) (successWidthTheme2 * this.scaleX);
			successLp.height = (int) (successHeightTheme2 * this.heightScale);
			successLp.topMargin = (int) (successTopMarginTheme2 * this.heightScale);

			sucMovesText = findViewById(R.id.sucMoves);

			RelativeLayout.LayoutParams sucMovesLp = (RelativeLayout.LayoutParams) sucMovesText.getLayoutParams();

			sucMovesLp.width = (int) (sucMovesWidthTheme2 * this.scaleX);
			sucMovesLp.height = (int) (sucMovesHeightTheme2 * this.heightScale);
			sucMovesLp.leftMargin = (int) (sucMovesLeftMarginTheme2 * this.scaleX);
			sucMovesLp.topMargin = (int) (sucMovesTopMarginTheme2 * this.heightScale);

			sucMovesText.setTextSize(0, sucMovesSizeTheme2 * this.baseTextSize);

			sucMovesNumText = findViewById(R.id.sucMovesNum);

			RelativeLayout.LayoutParams sucMovesNumLp = (RelativeLayout.LayoutParams) sucMovesNumText.getLayoutParams();

			sucMovesNumLp.width = (int) (sucMovesNumWidthTheme2 * this.scaleX);
			sucMovesNumLp.height = (int) (sucMovesNumHeightTheme2 * this.heightScale);
			sucMovesNumLp.rightMargin = (int) (sucMovesNumRightMarginTheme2 * this.scaleX);

			sucMovesNumText.setTextSize(0, sucMovesNumSizeTheme2 * this.baseTextSize);

			sucTimeText = findViewById(R.id.sucTime);

			RelativeLayout.LayoutParams sucTimeLp = (RelativeLayout.LayoutParams) sucTimeText.getLayoutParams();

			sucTimeLp.width = (int) (sucTimeWidthTheme2 * this.scaleX);
			sucTimeLp.height = (int) (sucTimeHeightTheme2 * this.heightScale);
			sucTimeLp.topMargin = (int) (sucTimeTopMarginTheme2 * this.heightScale);

			sucTimeText.setTextSize(0, sucTimeSizeTheme2 * this.baseTextSize);

			sucTimeStrText = findViewById(R.id.sucTimeStr);

			RelativeLayout.LayoutParams sucTimeStrLp = (RelativeLayout.LayoutParams) sucTimeStrText.getLayoutParams();

			sucTimeStrLp.width = (int) (sucTimeStrWidthTheme2 * this.scaleX);
			sucTimeStrLp.height = (int) (sucTimeStrHeightTheme2 * this.heightScale);
			sucTimeStrLp.topMargin = (int) (sucTimeStrTopMarginTheme2 * this.heightScale);

			sucTimeStrText.setTextSize(0, sucTimeStrSizeTheme2 * this.baseTextSize);

			sucWithdrawText = findViewById(R.id.sucWithdraw);

			RelativeLayout.LayoutParams sucWithdrawLp = (RelativeLayout.LayoutParams) sucWithdrawText.getLayoutParams();

			sucWithdrawLp.width = (int) (sucWithdrawWidthTheme2 * this.scaleX);
			sucWithdrawLp.height = (int) (sucWithdrawHeightTheme2 * this.heightScale);
			sucWithdrawLp.topMargin = (int) (sucWithdrawTopMarginTheme2 * this.heightScale);

			sucWithdrawText.setTextSize(0, sucWithdrawSizeTheme2 * this.baseTextSize);

			sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);

			RelativeLayout.LayoutParams sucWithdrawNumLp = (RelativeLayout.LayoutParams) sucWithdrawNumText.getLayoutParams();

			sucWithdrawNumLp.width = (int) (sucWithdrawNumWidthTheme2 * this.scaleX);
			sucWithdrawNumLp.height = (int) (sucWithdrawNumHeightTheme2 * this.heightScale);
			sucWithdrawNumLp.topMargin = (int) (sucWithdrawNumTopMarginTheme2 * this.heightScale);

			sucWithdrawNumText.setTextSize(0, sucWithdrawNumSizeTheme2 * this.baseTextSize);

			starRowLayout = findViewById(R.id.starrl);

			RelativeLayout.LayoutParams starRowLp = (RelativeLayout.LayoutParams) starRowLayout.getLayoutParams();

			starRowLp.width = (int) (starRowWidthTheme2 * this.scaleX);
			starRowLp.height = (int) (starRowHeightTheme2 * this.heightScale);
			starRowLp.topMargin = (int) (starRowTopMarginTheme2 * this.heightScale);

			star1 = findViewById(R.id.star1);

			RelativeLayout.LayoutParams star1Lp = (RelativeLayout.LayoutParams) star1.getLayoutParams();

			star1Lp.width = (int) (starWidthTheme2 * this.scaleX);
			star1Lp.height = (int) (starHeightTheme2 * this.heightScale);

			star2 = findViewById(R.id.star2);

			RelativeLayout.LayoutParams star2Lp = (RelativeLayout.LayoutParams) star2.getLayoutParams();

			star2Lp.width = (int) (starWidthTheme2 * this.scaleX);
			star2Lp.height = (int) (starHeightTheme2 * this.heightScale);

			star3 = findViewById(R.id.star3);

			RelativeLayout.LayoutParams star3Lp = (RelativeLayout.LayoutParams) star3.getLayoutParams();

			star3Lp.width = (int) (starWidthTheme2 * this.scaleX);
			star3Lp.height = (int) (starHeightTheme2 * this.heightScale);

			star11View = findViewById(R.id.star11);

			RelativeLayout.LayoutParams star11Lp = (RelativeLayout.LayoutParams) star11View.getLayoutParams();

			star11Lp.width = (int) (starWidthTheme2 * this.scaleX);
			star11Lp.height = (int) (starHeightTheme2 * this.heightScale);

			star21View = findViewById(R.id.star21);

			RelativeLayout.LayoutParams star21Lp = (RelativeLayout.LayoutParams) star21View.getLayoutParams();

			star21Lp.width = (int) (starWidthTheme2 * this.scaleX);
			star21Lp.height = (int) (starHeightTheme2 * this.heightScale);

			star31View = findViewById(R.id.star31);

			RelativeLayout.LayoutParams star31Lp = (RelativeLayout.LayoutParams) star31View.getLayoutParams();

			star31Lp.width = (int) (starWidthTheme2 * this.scaleX);
			star31Lp.height = (int) (starHeightTheme2 * this.heightScale);

			// Under theme 2, the menu, restart and next buttons keep the theme-1 margin sides:
			// right margin for menu, bottom margin for restart and left margin for next.
			menuBt = findViewById(R.id.menuBt);

			RelativeLayout.LayoutParams menuBtLp = (RelativeLayout.LayoutParams) menuBt.getLayoutParams();

			menuBtLp.width = (int) (menuBtWidthTheme2 * this.scaleX);
			menuBtLp.height = (int) (menuBtHeightTheme2 * this.heightScale);
			menuBtLp.rightMargin = (int) (menuBtRightMarginTheme2 * this.scaleX);

			menuBt.setTextSize(0, menuBtSizeTheme2 * this.baseTextSize);

			restartBt = findViewById(R.id.restarBt);

			RelativeLayout.LayoutParams restartBtLp = (RelativeLayout.LayoutParams) restartBt.getLayoutParams();

			restartBtLp.width = (int) (restartBtWidthTheme2 * this.scaleX);
			restartBtLp.height = (int) (restartBtHeightTheme2 * this.heightScale);
			restartBtLp.bottomMargin = (int) (restartBtBottomMarginTheme2 * this.heightScale);

			restartBt.setTextSize(0, restartBtSizeTheme2 * this.baseTextSize);

			nextBt = findViewById(R.id.nextBt);

			RelativeLayout.LayoutParams nextBtLp = (RelativeLayout.LayoutParams) nextBt.getLayoutParams();

			nextBtLp.width = (int) (nextBtWidthTheme2 * this.scaleX);
			nextBtLp.height = (int) (nextBtHeightTheme2 * this.heightScale);
			nextBtLp.leftMargin = (int) (nextBtLeftMarginTheme2 * this.scaleX);

			nextBt.setTextSize(0, nextBtSizeTheme2 * this.baseTextSize);

		} else if (themeIndex == 3) {

			// Theme 3 sizes the four small buttons again and returns tipText to a right margin. It
			// gives stageSelect and exit a left margin, sizes sucHintNumText, and switches the
			// result buttons to baseTextSize with top padding.
			RelativeLayout.LayoutParams themeViewLp = (RelativeLayout.LayoutParams) themeView.getLayoutParams();
			themeViewLp.width = (int) (themeViewWidthTheme3 * this.scaleX);
			themeViewLp.height = (int) (themeViewHeightTheme3 * this.heightScale);

			RelativeLayout.LayoutParams titleTextLp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();

			titleTextLp.width = (int) (titleTextWidthTheme3 * this.scaleX);
			titleTextLp.height = (int) (titleTextHeightTheme3 * this.heightScale);
			titleTextLp.leftMargin = (int) (titleTextLeftMarginTheme3 * this.scaleX);
			titleTextLp.topMargin = (int) (titleTextTopMarginTheme3 * this.heightScale);

			titleText.setTextSize(0, titleTextSizeTheme3 * this.baseTextSize);

			RelativeLayout.LayoutParams titleShadowTextLp = (RelativeLayout.LayoutParams) titleShadowText.getLayoutParams();

			titleShadowTextLp.width = (int) (titleTextWidthTheme3 * this.scaleX);
			titleShadowTextLp.height = (int) (titleTextHeightTheme3 * this.heightScale);
			titleShadowTextLp.leftMargin = (int) ((titleTextLeftMarginTheme3 - 5) * this.scaleX);
			titleShadowTextLp.topMargin = (int) ((titleTextTopMarginTheme3 - 28) * this.heightScale);

			titleShadowText.setTextSize(0, (titleTextSizeTheme3 - 10) * this.baseTextSize);

			RelativeLayout.LayoutParams tipTextLp = (RelativeLayout.LayoutParams) tipText.getLayoutParams();

			tipTextLp.width = (int) (tipTextWidthTheme3 * this.scaleX);
			tipTextLp.height = (int) (tipTextHeightTheme3 * this.heightScale);
			tipTextLp.rightMargin = (int) (tipTextRightMarginTheme3 * this.scaleX);
			tipTextLp.topMargin = (int) (tipTextTopMarginTheme3 * this.heightScale);

			tipText.setTextSize(0, tipTextSizeTheme3 * this.baseTextSize);

			RelativeLayout.LayoutParams scoreTextLp = (RelativeLayout.LayoutParams) scoreText.getLayoutParams();

			scoreTextLp.width = (int) (scoreTextWidthTheme3 * this.scaleX);
			scoreTextLp.height = (int) (scoreTextHeightTheme3 * this.heightScale);
			scoreTextLp.rightMargin = (int) (scoreTextRightMarginTheme3 * this.scaleX);
			scoreTextLp.topMargin = (int) (scoreTextTopMarginTheme3 * this.heightScale);

			scoreText.setTextSize(0, scoreTextSizeTheme3 * this.baseTextSize);

			RelativeLayout.LayoutParams scoreShadowTextLp = (RelativeLayout.LayoutParams) scoreShadowText.getLayoutParams();

			scoreShadowTextLp.width = (int) (scoreTextWidthTheme3 * this.scaleX);
			scoreShadowTextLp.height = (int) (scoreTextHeightTheme3 * this.heightScale);
			scoreShadowTextLp.rightMargin = (int) ((scoreTextRightMarginTheme3 + 5) * this.scaleX);
			scoreShadowTextLp.topMargin = (int) ((scoreTextTopMarginTheme3 - 28) * this.heightScale);

			scoreShadowText.setTextSize(0, (scoreTextSizeTheme3 - 10) * this.baseTextSize);

			RelativeLayout.LayoutParams stageReduceLp = (RelativeLayout.LayoutParams) stageReduceView.getLayoutParams();

			stageReduceLp.width = (int) (stageReduceWidthTheme3 * this.scaleX);
			stageReduceLp.height = (int) (stageReduceHeightTheme3 * this.heightScale);
			stageReduceLp.leftMargin = (int) (stageReduceLeftMarginTheme3 * this.scaleX);
			stageReduceLp.topMargin = (int) (stageReduceTopMarginTheme3 * this.heightScale);

			RelativeLayout.LayoutParams stageAddLp = (RelativeLayout.LayoutParams) stageAddView.getLayoutParams();

			stageAddLp.width = (int) (stageAddWidthTheme3 * this.scaleX);
			stageAddLp.height = (int) (stageAddHeightTheme3 * this.heightScale);
			stageAddLp.rightMargin = (int) (stageAddRightMarginTheme3 * this.scaleX);
			stageAddLp.topMargin = (int) (stageAddTopMarginTheme3 * this.heightScale);

			gameRunBottomLayout = findViewById(R.id.gameRunBottom);

			RelativeLayout.LayoutParams gameRunBottomLp = (RelativeLayout.LayoutParams) gameRunBottomLayout.getLayoutParams();

			gameRunBottomLp.width = (int) (gameRunBottomWidthTheme3 * this.scaleX);
			gameRunBottomLp.height = (int) (gameRunBottomHeightTheme3 * this.heightScale);

			RelativeLayout.LayoutParams leftThemeClickLp = (RelativeLayout.LayoutParams) leftThemeClick.getLayoutParams();

			leftThemeClickLp.width = (int) (leftThemeClickWidthTheme3 * this.scaleX);
			leftThemeClickLp.height = (int) (leftThemeClickHeightTheme3 * this.heightScale);
			leftThemeClickLp.bottomMargin = (int) (leftThemeClickBottomMarginTheme3 * this.heightScale);
			leftThemeClickLp.leftMargin = (int) (leftThemeClickLeftMarginTheme3 * this.scaleX);

			RelativeLayout.LayoutParams middleThemeClickLp = (RelativeLayout.LayoutParams) middleThemeClick.getLayoutParams();

			middleThemeClickLp.width = (int) (middleThemeClickWidthTheme3 * this.scaleX);
			middleThemeClickLp.height = (int) (middleThemeClickHeightTheme3 * this.heightScale);
			middleThemeClickLp.bottomMargin = (int) (middleThemeClickBottomMarginTheme3 * this.heightScale);
			middleThemeClickLp.leftMargin = (int) (middleThemeClickLeftMarginTheme3 * this.scaleX);

			RelativeLayout.LayoutParams middleRightThemeClickLp = (RelativeLayout.LayoutParams) middleRightThemeClick.getLayoutParams();

			middleRightThemeClickLp.width = (int) (middleRightThemeClickWidthTheme3 * this.scaleX);
			middleRightThemeClickLp.height = (int) (middleRightThemeClickHeightTheme3 * this.heightScale);
			middleRightThemeClickLp.bottomMargin = (int) (middleRightThemeClickBottomMarginTheme3 * this.heightScale);
			middleRightThemeClickLp.rightMargin = (int) (middleRightThemeClickRightMarginTheme3 * this.scaleX);

			RelativeLayout.LayoutParams rightThemeClickLp = (RelativeLayout.LayoutParams) rightThemeClick.getLayoutParams();

			rightThemeClickLp.width = (int) (rightThemeClickWidthTheme3 * this.scaleX);
			rightThemeClickLp.height = (int) (rightThemeClickHeightTheme3 * this.heightScale);
			rightThemeClickLp.bottomMargin = (int) (rightThemeClickBottomMarginTheme3 * this.heightScale);
			rightThemeClickLp.rightMargin = (int) (rightThemeClickRightMarginTheme3 * this.scaleX);

			// Theme 3 looks up the parse, restart, help and back buttons again. Each uses its own
			// theme-3 bottom and left margins.
			parseButton = findViewById(R.id.parseBt);

			RelativeLayout.LayoutParams parseButtonLp = (RelativeLayout.LayoutParams) parseButton.getLayoutParams();

			parseButtonLp.width = (int) (parseButtonWidthTheme3 * this.scaleX);
			parseButtonLp.height = (int) (parseButtonHeightTheme3 * this.heightScale);
			parseButtonLp.bottomMargin = (int) (parseButtonBottomMarginTheme3 * this.heightScale);
			parseButtonLp.leftMargin = (int) (parseButtonLeftMarginTheme3 * this.scaleX);

			restartButton = findViewById(R.id.restartBt);

			RelativeLayout.LayoutParams restartButtonLp = (RelativeLayout.LayoutParams) restartButton.getLayoutParams();

			restartButtonLp.width = (int) (restartButtonWidthTheme3 * this.scaleX);
			restartButtonLp.height = (int) (restartButtonHeightTheme3 * this.heightScale);
			restartButtonLp.bottomMargin = (int) (restartButtonBottomMarginTheme3 * this.heightScale);
			restartButtonLp.leftMargin = (int) (restartButtonLeftMarginTheme3 * this.scaleX);

			helpButton = findViewById(R.id.helpBt);

			RelativeLayout.LayoutParams helpButtonLp = (RelativeLayout.LayoutParams) helpButton.getLayoutParams();

			helpButtonLp.width = (int) (helpButtonWidthTheme3 * this.scaleX);
			helpButtonLp.height = (int) (helpButtonHeightTheme3 * this.heightScale);
			helpButtonLp.bottomMargin = (int) (helpButtonBottomMarginTheme3 * this.heightScale);
			helpButtonLp.leftMargin = (int) (helpButtonLeftMarginTheme3 * this.scaleX);

			backButton = findViewById(R.id.backBt);

			RelativeLayout.LayoutParams backButtonLp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();

			backButtonLp.width = (int) (backButtonWidthTheme3 * this.scaleX);
			backButtonLp.height = (int) (backButtonHeightTheme3 * this.heightScale);
			backButtonLp.bottomMargin = (int) (backButtonBottomMarginTheme3 * this.heightScale);
			backButtonLp.leftMargin = (int) (backButtonLeftMarginTheme3 * this.scaleX);

			// Under theme 3, boardView is sized after the back button, still from the
			// middleRightThemeClick numbers for this theme.
			RelativeLayout.LayoutParams boardLp = (RelativeLayout.LayoutParams) boardView.getLayoutParams();

			boardLp.width = (int) (middleRightThemeClickWidthTheme3 * this.scaleX);
			boardLp.height = (int) (middleRightThemeClickHeightTheme3 * this.heightScale);

			carAreaLayout = findViewById(R.id.carArearl);

			RelativeLayout.LayoutParams carAreaLp = (RelativeLayout.LayoutParams) carAreaLayout.getLayoutParams();

			carAreaLp.width = (int) (carAreaWidthTheme3 * this.baseTextSize);
			carAreaLp.height = (int) (carAreaHeightTheme3 * this.baseTextSize);
			carAreaLp.topMargin = (int) (carAreaTopMarginTheme3 * this.heightScale);

			RelativeLayout.LayoutParams carAreaSpacerLp = (RelativeLayout.LayoutParams) carAreaSpacer.getLayoutParams();

			carAreaSpacerLp.topMargin = (int) (carAreaSpacerTopMarginTheme3 * this.heightScale);

			RelativeLayout.LayoutParams resumeLp = (RelativeLayout.LayoutParams) resumeView.getLayoutParams();

			resumeLp.width = (int) (resumeWidthTheme3 * this.baseTextSize);
			resumeLp.height = (int) (resumeHeightTheme3 * this.baseTextSize);
			resumeLp.leftMargin = (int) (resumeLeftMarginTheme3 * this.scaleX);
			resumeLp.topMargin = (int) (resumeTopMarginTheme3 * this.heightScale);

			resumeView.setPadding((int) (resumePaddingTheme3 * this.baseTextSize), 0, 0, 0);
			resumeView.setTextSize(0, resumeSizeTheme3 * this.baseTextSize);

			RelativeLayout.LayoutParams stageSelectLp = (RelativeLayout.LayoutParams) stageSelectView.getLayoutParams();

			stageSelectLp.width = (int) (stageSelectWidthTheme3 * this.baseTextSize);
			stageSelectLp.height = (int) (stageSelectHeightTheme3 * this.baseTextSize);
			// Unlike themes 1 and 2, stageSelectView gets a left margin here as well as a top
			// margin.
			stageSelectLp.leftMargin = (int) (stageSelectLeftMarginTheme3 * this.scaleX);
			stageSelectLp.topMargin = (int) (stageSelectTopMarginTheme3 * this.heightScale);

			stageSelectView.setPadding((int) (stageSelectPaddingTheme3 * this.baseTextSize), 0, 0, 0);
			stageSelectView.setTextSize(0, stageSelectSizeTheme3 * this.baseTextSize);

			RelativeLayout.LayoutParams optionsLp = (RelativeLayout.LayoutParams) optionsView.getLayoutParams();

			optionsLp.width = (int) (optionsWidthTheme3 * this.baseTextSize);
			optionsLp.height = (int) (optionsHeightTheme3 * this.baseTextSize);
			optionsLp.leftMargin = (int) (optionsLeftMarginTheme3 * this.scaleX);
			optionsLp.topMargin = (int) (optionsTopMarginTheme3 * this.heightScale);

			optionsView.setPadding((int) (optionsPaddingTheme3 * this.baseTextSize), 0, 0, 0);
			optionsView.setTextSize(0, optionsSizeTheme3 * this.baseTextSize);

			RelativeLayout.LayoutParams exitLp = (RelativeLayout.LayoutParams) exitButton.getLayoutParams();

			exitLp.width = (int) (exitWidthTheme3 * this.baseTextSize);
			exitLp.height = (int) (exitHeightTheme3 * this.baseTextSize);
			// The exit button gains a left margin under theme 3. Its padding is again left-only.
			exitLp.leftMargin = (int) (exitLeftMarginTheme3 * this.scaleX);
			exitLp.topMargin = (int) (exitTopMarginTheme3 * this.heightScale);

			exitButton.setPadding((int) (exitPaddingTheme3 * this.baseTextSize), 0, 0, 0);
			exitButton.setTextSize(0, exitSizeTheme3 * this.baseTextSize);

			successView = findViewById(R.id.success);

			RelativeLayout.LayoutParams successLp = (RelativeLayout.LayoutParams) successView.getLayoutParams();

			successLp.width = (int) (successWidthTheme3 * this.scaleX);
			successLp.height = (int) (successHeightTheme3 * this.heightScale);
			successLp.topMargin = (int) (successTopMarginTheme3 * this.heightScale);

			sucMovesText = findViewById(R.id.sucMoves);

			RelativeLayout.LayoutParams sucMovesLp = (RelativeLayout.LayoutParams) sucMovesText.getLayoutParams();

			sucMovesLp.width = (int) (sucMovesWidthTheme3 * this.scaleX);
			sucMovesLp.height = (int) (sucMovesHeightTheme3 * this.heightScale);
			sucMovesLp.leftMargin = (int) (sucMovesLeftMarginTheme3 * this.scaleX);
			sucMovesLp.topMargin = (int) (sucMovesTopMarginTheme3 * this.heightScale);

			sucMovesText.setTextSize(0, sucMovesSizeTheme3 * this.baseTextSize);

			sucMovesNumText = findViewById(R.id.sucMovesNum);

			RelativeLayout.LayoutParams sucMovesNumLp = (RelativeLayout.LayoutParams) sucMovesNumText.getLayoutParams();

			sucMovesNumLp.width = (int) (sucMovesNumWidthTheme3 * this.scaleX);
			sucMovesNumLp.height = (int) (sucMovesNumHeightTheme3 * this.heightScale);
			sucMovesNumLp.rightMargin = (int) (sucMovesNumRightMarginTheme3 * this.scaleX);

			sucMovesNumText.setTextSize(0, sucMovesNumSizeTheme3 * this.baseTextSize);

			sucTimeText = findViewById(R.id.sucTime);

			RelativeLayout.LayoutParams sucTimeLp = (RelativeLayout.LayoutParams) sucTimeText.getLayoutParams();

			sucTimeLp.width = (int) (sucTimeWidthTheme3 * this.scaleX);
			sucTimeLp.height = (int) (sucTimeHeightTheme3 * this.heightScale);
			sucTimeLp.topMargin = (int) (sucTimeTopMarginTheme3 * this.heightScale);

			sucTimeText.setTextSize(0, sucTimeSizeTheme3 * this.baseTextSize);

			sucTimeStrText = findViewById(R.id.sucTimeStr);

			RelativeLayout.LayoutParams sucTimeStrLp = (RelativeLayout.LayoutParams) sucTimeStrText.getLayoutParams();

			sucTimeStrLp.width = (int) (sucTimeStrWidthTheme3 * this.scaleX);
			sucTimeStrLp.height = (int) (sucTimeStrHeightTheme3 * this.heightScale);
			sucTimeStrLp.topMargin = (int) (sucTimeStrTopMarginTheme3 * this.heightScale);

			sucTimeStrText.setTextSize(0, sucTimeStrSizeTheme3 * this.baseTextSize);

			sucWithdrawText = findViewById(R.id.sucWithdraw);

			RelativeLayout.LayoutParams sucWithdrawLp = (RelativeLayout.LayoutParams) sucWithdrawText.getLayoutParams();

			sucWithdrawLp.width = (int) (sucWithdrawWidthTheme3 * this.scaleX);
			sucWithdrawLp.height = (int) (sucWithdrawHeightTheme3 * this.heightScale);
			sucWithdrawLp.topMargin = (int) (sucWithdrawTopMarginTheme3 * this.heightScale);

			sucWithdrawText.setTextSize(0, sucWithdrawSizeTheme3 * this.baseTextSize);

			sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);

			RelativeLayout.LayoutParams sucWithdrawNumLp = (RelativeLayout.LayoutParams) sucWithdrawNumText.getLayoutParams();

			sucWithdrawNumLp.width = (int) (sucWithdrawNumWidthTheme3 * this.scaleX);
			sucWithdrawNumLp.height = (int) (sucWithdrawNumHeightTheme3 * this.heightScale);
			sucWithdrawNumLp.topMargin = (int) (sucWithdrawNumTopMarginTheme3 * this.heightScale);

			sucWithdrawNumText.setTextSize(0, sucWithdrawNumSizeTheme3 * this.baseTextSize);

			// sucHintNumText is sized only here and in theme 4. It gets a box, a top margin and a
			// pixel text size.
			sucHintNumText = findViewById(R.id.sucHintNum);

			RelativeLayout.LayoutParams sucHintNumLp = (RelativeLayout.LayoutParams) sucHintNumText.getLayoutParams();

			sucHintNumLp.width = (int) (sucHintNumWidthTheme3 * this.scaleX);
			sucHintNumLp.height = (int) (sucHintNumHeightTheme3 * this.heightScale);
			sucHintNumLp.topMargin = (int) (sucHintNumTopMarginTheme3 * this.heightScale);

			sucHintNumText.setTextSize(0, sucHintNumSizeTheme3 * this.baseTextSize);

			starRowLayout = findViewById(R.id.starrl);

			RelativeLayout.LayoutParams starRowLp = (RelativeLayout.LayoutParams) starRowLayout.getLayoutParams();

			starRowLp.width = (int) (starRowWidthTheme3 * this.scaleX);
			starRowLp.height = (int) (starRowHeightTheme3 * this.heightScale);
			starRowLp.topMargin = (int) (starRowTopMarginTheme3 * this.heightScale);

			star1 = findViewById(R.id.star1);

			RelativeLayout.LayoutParams star1Lp = (RelativeLayout.LayoutParams) star1.getLayoutParams();

			star1Lp.width = (int) (starWidthTheme3 * this.scaleX);
			star1Lp.height = (int) (starHeightTheme3 * this.heightScale);

			star2 = findViewById(R.id.star2);

			RelativeLayout.LayoutParams star2Lp = (RelativeLayout.LayoutParams) star2.getLayoutParams();

			star2Lp.width = (int) (starWidthTheme3 * this.scaleX);
			star2Lp.height = (int) (starHeightTheme3 * this.heightScale);

			star3 = findViewById(R.id.star3);

			RelativeLayout.LayoutParams star3Lp = (RelativeLayout.LayoutParams) star3.getLayoutParams();

			star3Lp.width = (int) (starWidthTheme3 * this.scaleX);
			star3Lp.height = (int) (starHeightTheme3 * this.heightScale);

			star11View = findViewById(R.id.star11);

			RelativeLayout.LayoutParams star11Lp = (RelativeLayout.LayoutParams) star11View.getLayoutParams();

			star11Lp.width = (int) (starWidthTheme3 * this.scaleX);
			star11Lp.height = (int) (starHeightTheme3 * this.heightScale);

			star21View = findViewById(R.id.star21);

			RelativeLayout.LayoutParams star21Lp = (RelativeLayout.LayoutParams) star21View.getLayoutParams();

			star21Lp.width = (int) (starWidthTheme3 * this.scaleX);
			star21Lp.height = (int) (starHeightTheme3 * this.heightScale);

			star31View = findViewById(R.id.star31);

			RelativeLayout.LayoutParams star31Lp = (RelativeLayout.LayoutParams) star31View.getLayoutParams();

			star31Lp.width = (int) (starWidthTheme3 * this.scaleX);
			star31Lp.height = (int) (starHeightTheme3 * this.heightScale);

			menuBt = findViewById(R.id.menuBt);

			RelativeLayout.LayoutParams menuBtLp = (RelativeLayout.LayoutParams) menuBt.getLayoutParams();

			// Under theme 3 the menu button's box follows baseTextSize, so it keeps its shape,
			// while its right margin still follows scaleX.
			menuBtLp.width = (int) (menuBtWidthTheme3 * this.baseTextSize);
			menuBtLp.height = (int) (menuBtHeightTheme3 * this.baseTextSize);
			menuBtLp.rightMargin = (int) (menuBtRightMarginTheme3 * this.scaleX);

			// Both left and top padding scale with baseTextSize. Right and bottom padding are
			// reset to 0.
			menuBt.setPadding((int) (menuBtPaddingTheme3 * this.baseTextSize), (int) (menuBtPaddingTopTheme3 * this.baseTextSize), 0, 0);
			menuBt.setTextSize(0, menuBtSizeTheme3 * this.baseTextSize);

			restartBt = findViewById(R.id.restarBt);

			RelativeLayout.LayoutParams restartBtLp = (RelativeLayout.LayoutParams) restartBt.getLayoutParams();

			// The restart result button also switches to baseTextSize for its box under theme 3,
			// while its bottom margin follows heightScale.
			restartBtLp.width = (int) (restartBtWidthTheme3 * this.baseTextSize);
			restartBtLp.height = (int) (restartBtHeightTheme3 * this.baseTextSize);
			restartBtLp.bottomMargin = (int) (restartBtBottomMarginTheme3 * this.heightScale);

			restartBt.setPadding((int) (restartBtPaddingTheme3 * this.baseTextSize), (int) (restartBtPaddingTopTheme3 * this.baseTextSize), 0, 0);
			restartBt.setTextSize(0, restartBtSizeTheme3 * this.baseTextSize);

			nextBt = findViewById(R.id.nextBt);

			RelativeLayout.LayoutParams nextBtLp = (RelativeLayout.LayoutParams) nextBt.getLayoutParams();

			// The next button gets the same shape-keeping treatment, with its left margin scaled
			// by scaleX.
			nextBtLp.width = (int) (nextBtWidthTheme3 * this.baseTextSize);
			nextBtLp.height = (int) (nextBtHeightTheme3 * this.baseTextSize);
			nextBtLp.leftMargin = (int) (nextBtLeftMarginTheme3 * this.scaleX);

			nextBt.setPadding((int) (nextBtPaddingTheme3 * this.baseTextSize), (int) (nextBtPaddingTopTheme3 * this.baseTextSize), 0, 0);
			nextBt.setTextSize(0, nextBtSizeTheme3 * this.baseTextSize);
		} else if (themeIndex == 4) {

			// Theme 4 matches theme 3's list of views, but it places tipText by a left margin and
			// writes left margins on stageSelect and exit. Its result buttons go back to scaleX
			// and heightScale, with different margin sides.
			RelativeLayout.LayoutParams themeViewLp = (RelativeLayout.LayoutParams) themeView.getLayoutParams();
			themeViewLp.width = (int) (themeViewWidthTheme4 * this.scaleX);
			themeViewLp.height = (int) (themeViewHeightTheme4 * this.heightScale);

			RelativeLayout.LayoutParams titleTextLp = (RelativeLayout.LayoutParams) titleText.getLayoutParams();

			titleTextLp.width = (int) (titleTextWidthTheme4 * this.scaleX);
			titleTextLp.height = (int) (titleTextHeightTheme4 * this.heightScale);
			titleTextLp.leftMargin = (int) (titleTextLeftMarginTheme4 * this.scaleX);
			titleTextLp.topMargin = (int) (titleTextTopMarginTheme4 * this.heightScale);

			titleText.setTextSize(0, titleTextSizeTheme4 * this.baseTextSize);

			RelativeLayout.LayoutParams titleShadowTextLp = (RelativeLayout.LayoutParams) titleShadowText.getLayoutParams();

			titleShadowTextLp.width = (int) (titleTextWidthTheme4 * this.scaleX);
			titleShadowTextLp.height = (int) (titleTextHeightTheme4 * this.heightScale);
			titleShadowTextLp.leftMargin = (int) ((titleTextLeftMarginTheme4 - 5) * this.scaleX);
			titleShadowTextLp.topMargin = (int) ((titleTextTopMarginTheme4 - 28) * this.heightScale);

			titleShadowText.setTextSize(0, (titleTextSizeTheme4 - 10) * this.baseTextSize);

			RelativeLayout.LayoutParams tipTextLp = (RelativeLayout.LayoutParams) tipText.getLayoutParams();

			tipTextLp.width = (int) (tipTextWidthTheme4 * this.scaleX);
			tipTextLp.height = (int) (tipTextHeightTheme4 * this.heightScale);
			// tipText is placed from the left under theme 4, so a right margin left by an earlier
			// call stays on its params.
			tipTextLp.leftMargin = (int) (tipTextLeftMarginTheme4 * this.scaleX);
			tipTextLp.topMargin = (int) (tipTextTopMarginTheme4 * this.heightScale);

			tipText.setTextSize(0, tipTextSizeTheme4 * this.baseTextSize);

			RelativeLayout.LayoutParams scoreTextLp = (RelativeLayout.LayoutParams) scoreText.getLayoutParams();

			scoreTextLp.width = (int) (scoreTextWidthTheme4 * this.scaleX);
			scoreTextLp.height = (int) (scoreTextHeightTheme4 * this.heightScale);
			scoreTextLp.rightMargin = (int) (scoreTextRightMarginTheme4 * this.scaleX);
			scoreTextLp.topMargin = (int) (scoreTextTopMarginTheme4 * this.heightScale);

			scoreText.setTextSize(0, scoreTextSizeTheme4 * this.baseTextSize);

			RelativeLayout.LayoutParams scoreShadowTextLp = (RelativeLayout.LayoutParams) scoreShadowText.getLayoutParams();

			scoreShadowTextLp.width = (int) (scoreTextWidthTheme4 * this.scaleX);
			scoreShadowTextLp.height = (int) (scoreTextHeightTheme4 * this.heightScale);
			scoreShadowTextLp.rightMargin = (int) ((scoreTextRightMarginTheme4 + 5) * this.scaleX);
			scoreShadowTextLp.topMargin = (int) ((scoreTextTopMarginTheme4 - 28) * this.heightScale);

			scoreShadowText.setTextSize(0, (scoreTextSizeTheme4 - 10) * this.baseTextSize);

			RelativeLayout.LayoutParams stageReduceLp = (RelativeLayout.LayoutParams) stageReduceView.getLayoutParams();

			stageReduceLp.width = (int) (stageReduceWidthTheme4 * this.scaleX);
			stageReduceLp.height = (int) (stageReduceHeightTheme4 * this.heightScale);
			stageReduceLp.leftMargin = (int) (stageReduceLeftMarginTheme4 * this.scaleX);
			stageReduceLp.topMargin = (int) (stageReduceTopMarginTheme4 * this.heightScale);

			RelativeLayout.LayoutParams stageAddLp = (RelativeLayout.LayoutParams) stageAddView.getLayoutParams();

			stageAddLp.width = (int) (stageAddWidthTheme4 * this.scaleX);
			stageAddLp.height = (int) (stageAddHeightTheme4 * this.heightScale);
			stageAddLp.rightMargin = (int) (stageAddRightMarginTheme4 * this.scaleX);
			stageAddLp.topMargin = (int) (stageAddTopMarginTheme4 * this.heightScale);

			gameRunBottomLayout = findViewById(R.id.gameRunBottom);

			RelativeLayout.LayoutParams gameRunBottomLp = (RelativeLayout.LayoutParams) gameRunBottomLayout.getLayoutParams();

			gameRunBottomLp.width = (int) (gameRunBottomWidthTheme4 * this.scaleX);
			gameRunBottomLp.height = (int) (gameRunBottomHeightTheme4 * this.heightScale);

			RelativeLayout.LayoutParams leftThemeClickLp = (RelativeLayout.LayoutParams) leftThemeClick.getLayoutParams();

			leftThemeClickLp.width = (int) (leftThemeClickWidthTheme4 * this.scaleX);
			leftThemeClickLp.height = (int) (leftThemeClickHeightTheme4 * this.heightScale);
			leftThemeClickLp.bottomMargin = (int) (leftThemeClickBottomMarginTheme4 * this.heightScale);
			leftThemeClickLp.leftMargin = (int) (leftThemeClickLeftMarginTheme4 * this.scaleX);

			RelativeLayout.LayoutParams middleThemeClickLp = (RelativeLayout.LayoutParams) middleThemeClick.getLayoutParams();

			middleThemeClickLp.width = (int) (middleThemeClickWidthTheme4 * this.scaleX);
			middleThemeClickLp.height = (int) (middleThemeClickHeightTheme4 * this.heightScale);
			middleThemeClickLp.bottomMargin = (int) (middleThemeClickBottomMarginTheme4 * this.heightScale);
			middleThemeClickLp.leftMargin = (int) (middleThemeClickLeftMarginTheme4 * this.scaleX);

			RelativeLayout.LayoutParams middleRightThemeClickLp = (RelativeLayout.LayoutParams) middleRightThemeClick.getLayoutParams();

			middleRightThemeClickLp.width = (int) (middleRightThemeClickWidthTheme4 * this.scaleX);
			middleRightThemeClickLp.height = (int) (middleRightThemeClickHeightTheme4 * this.heightScale);
			middleRightThemeClickLp.bottomMargin = (int) (middleRightThemeClickBottomMarginTheme4 * this.heightScale);
			middleRightThemeClickLp.rightMargin = (int) (middleRightThemeClickRightMarginTheme4 * this.scaleX);

			RelativeLayout.LayoutParams rightThemeClickLp = (RelativeLayout.LayoutParams) rightThemeClick.getLayoutParams();

			rightThemeClickLp.width = (int) (rightThemeClickWidthTheme4 * this.scaleX);
			rightThemeClickLp.height = (int) (rightThemeClickHeightTheme4 * this.heightScale);
			rightThemeClickLp.bottomMargin = (int) (rightThemeClickBottomMarginTheme4 * this.heightScale);
			rightThemeClickLp.rightMargin = (int) (rightThemeClickRightMarginTheme4 * this.scaleX);

			parseButton = findViewById(R.id.parseBt);

			RelativeLayout.LayoutParams parseButtonLp = (RelativeLayout.LayoutParams) parseButton.getLayoutParams();

			parseButtonLp.width = (int) (parseButtonWidthTheme4 * this.scaleX);
			parseButtonLp.height = (int) (parseButtonHeightTheme4 * this.heightScale);
			parseButtonLp.bottomMargin = (int) (parseButtonBottomMarginTheme4 * this.heightScale);
			parseButtonLp.leftMargin = (int) (parseButtonLeftMarginTheme4 * this.scaleX);

			restartButton = findViewById(R.id.restartBt);

			RelativeLayout.LayoutParams restartButtonLp = (RelativeLayout.LayoutParams) restartButton.getLayoutParams();

			restartButtonLp.width = (int) (restartButtonWidthTheme4 * this.scaleX);
			restartButtonLp.height = (int) (restartButtonHeightTheme4 * this.heightScale);
			restartButtonLp.bottomMargin = (int) (restartButtonBottomMarginTheme4 * this.heightScale);
			restartButtonLp.leftMargin = (int) (restartButtonLeftMarginTheme4 * this.scaleX);

			helpButton = findViewById(R.id.helpBt);

			RelativeLayout.LayoutParams helpButtonLp = (RelativeLayout.LayoutParams) helpButton.getLayoutParams();

			helpButtonLp.width = (int) (helpButtonWidthTheme4 * this.scaleX);
			helpButtonLp.height = (int) (helpButtonHeightTheme4 * this.heightScale);
			helpButtonLp.bottomMargin = (int) (helpButtonBottomMarginTheme4 * this.heightScale);
			helpButtonLp.leftMargin = (int) (helpButtonLeftMarginTheme4 * this.scaleX);

			backButton = findViewById(R.id.backBt);

			RelativeLayout.LayoutParams backButtonLp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();

			backButtonLp.width = (int) (backButtonWidthTheme4 * this.scaleX);
			backButtonLp.height = (int) (backButtonHeightTheme4 * this.heightScale);
			backButtonLp.bottomMargin = (int) (backButtonBottomMarginTheme4 * this.heightScale);
			backButtonLp.leftMargin = (int) (backButtonLeftMarginTheme4 * this.scaleX);

			RelativeLayout.LayoutParams boardLp = (RelativeLayout.LayoutParams) boardView.getLayoutParams();

			boardLp.width = (int) (middleRightThemeClickWidthTheme4 * this.scaleX);
			boardLp.height = (int) (middleRightThemeClickHeightTheme4 * this.heightScale);

			carAreaLayout = findViewById(R.id.carArearl);

			RelativeLayout.LayoutParams carAreaLp = (RelativeLayout.LayoutParams) carAreaLayout.getLayoutParams();

			carAreaLp.width = (int) (carAreaWidthTheme4 * this.baseTextSize);
			carAreaLp.height = (int) (carAreaHeightTheme4 * this.baseTextSize);
			carAreaLp.topMargin = (int) (carAreaTopMarginTheme4 * this.heightScale);

			RelativeLayout.LayoutParams carAreaSpacerLp = (RelativeLayout.LayoutParams) carAreaSpacer.getLayoutParams();

			carAreaSpacerLp.topMargin = (int) (carAreaSpacerTopMarginTheme4 * this.heightScale);

			RelativeLayout.LayoutParams resumeLp = (RelativeLayout.LayoutParams) resumeView.getLayoutParams();

			resumeLp.width = (int) (resumeWidthTheme4 * this.baseTextSize);
			resumeLp.height = (int) (resumeHeightTheme4 * this.baseTextSize);
			resumeLp.leftMargin = (int) (resumeLeftMarginTheme4 * this.scaleX);
			resumeLp.topMargin = (int) (resumeTopMarginTheme4 * this.heightScale);

			resumeView.setPadding((int) (resumePaddingTheme4 * this.baseTextSize), 0, 0, 0);
			resumeView.setTextSize(0, resumeSizeTheme4 * this.baseTextSize);

			RelativeLayout.LayoutParams stageSelectLp = (RelativeLayout.LayoutParams) stageSelectView.getLayoutParams();

			stageSelectLp.width = (int) (stageSelectWidthTheme4 * this.baseTextSize);
			stageSelectLp.height = (int) (stageSelectHeightTheme4 * this.baseTextSize);
			stageSelectLp.topMargin = (int) (stageSelectTopMarginTheme4 * this.heightScale);
			// The order of top and left margin does not matter here, because each writes a
			// separate params field.
			stageSelectLp.leftMargin = (int) (stageSelectLeftMarginTheme4 * this.scaleX);

			stageSelectView.setPadding((int) (stageSelectPaddingTheme4 * this.baseTextSize), 0, 0, 0);
			stageSelectView.setTextSize(0, stageSelectSizeTheme4 * this.baseTextSize);

			RelativeLayout.LayoutParams optionsLp = (RelativeLayout.LayoutParams) optionsView.getLayoutParams();

			optionsLp.width = (int) (optionsWidthTheme4 * this.baseTextSize);
			optionsLp.height = (int) (optionsHeightTheme4 * this.baseTextSize);
			optionsLp.leftMargin = (int) (optionsLeftMarginTheme4 * this.scaleX);
			optionsLp.topMargin = (int) (optionsTopMarginTheme4 * this.heightScale);

			optionsView.setPadding((int) (optionsPaddingTheme4 * this.baseTextSize), 0, 0, 0);
			optionsView.setTextSize(0, optionsSizeTheme4 * this.baseTextSize);

			RelativeLayout.LayoutParams exitLp = (RelativeLayout.LayoutParams) exitButton.getLayoutParams();

			exitLp.width = (int) (exitWidthTheme4 * this.baseTextSize);
			exitLp.height = (int) (exitHeightTheme4 * this.baseTextSize);
			exitLp.topMargin = (int) (exitTopMarginTheme4 * this.heightScale);
			exitLp.leftMargin = (int) (exitLeftMarginTheme4 * this.scaleX);

			exitButton.setPadding((int) (exitPaddingTheme4 * this.baseTextSize), 0, 0, 0);
			exitButton.setTextSize(0, exitSizeTheme4 * this.baseTextSize);

			successView = findViewById(R.id.success);

			RelativeLayout.LayoutParams successLp = (RelativeLayout.LayoutParams) successView.getLayoutParams();

			successLp.width = (int) (successWidthTheme4 * this.scaleX);
			successLp.height = (int) (successHeightTheme4 * this.heightScale);
			successLp.topMargin = (int) (successTopMarginTheme4 * this.heightScale);

			sucMovesText = findViewById(R.id.sucMoves);

			RelativeLayout.LayoutParams sucMovesLp = (RelativeLayout.LayoutParams) sucMovesText.getLayoutParams();

			sucMovesLp.width = (int) (sucMovesWidthTheme4 * this.scaleX);
			sucMovesLp.height = (int) (sucMovesHeightTheme4 * this.heightScale);
			sucMovesLp.leftMargin = (int) (sucMovesLeftMarginTheme4 * this.scaleX);
			sucMovesLp.topMargin = (int) (sucMovesTopMarginTheme4 * this.heightScale);

			sucMovesText.setTextSize(0, sucMovesSizeTheme4 * this.baseTextSize);

			sucMovesNumText = findViewById(R.id.sucMovesNum);

			RelativeLayout.LayoutParams sucMovesNumLp = (RelativeLayout.LayoutParams) sucMovesNumText.getLayoutParams();

			sucMovesNumLp.width = (int) (sucMovesNumWidthTheme4 * this.scaleX);
			sucMovesNumLp.height = (int) (sucMovesNumHeightTheme4 * this.heightScale);
			sucMovesNumLp.rightMargin = (int) (sucMovesNumRightMarginTheme4 * this.scaleX);

			sucMovesNumText.setTextSize(0, sucMovesNumSizeTheme4 * this.baseTextSize);

			sucTimeText = findViewById(R.id.sucTime);

			RelativeLayout.LayoutParams sucTimeLp = (RelativeLayout.LayoutParams) sucTimeText.getLayoutParams();

			sucTimeLp.width = (int) (sucTimeWidthTheme4 * this.scaleX);
			sucTimeLp.height = (int) (sucTimeHeightTheme4 * this.heightScale);
			sucTimeLp.topMargin = (int) (sucTimeTopMarginTheme4 * this.heightScale);

			sucTimeText.setTextSize(0, sucTimeSizeTheme4 * this.baseTextSize);

			sucTimeStrText = findViewById(R.id.sucTimeStr);

			RelativeLayout.LayoutParams sucTimeStrLp = (RelativeLayout.LayoutParams) sucTimeStrText.getLayoutParams();

			sucTimeStrLp.width = (int) (sucTimeStrWidthTheme4 * this.scaleX);
			sucTimeStrLp.height = (int) (sucTimeStrHeightTheme4 * this.heightScale);
			sucTimeStrLp.topMargin = (int) (sucTimeStrTopMarginTheme4 * this.heightScale);

			sucTimeStrText.setTextSize(0, sucTimeStrSizeTheme4 * this.baseTextSize);

			sucWithdrawText = findViewById(R.id.sucWithdraw);

			RelativeLayout.LayoutParams sucWithdrawLp = (RelativeLayout.LayoutParams) sucWithdrawText.getLayoutParams();

			sucWithdrawLp.width = (int) (sucWithdrawWidthTheme4 * this.scaleX);
			sucWithdrawLp.height = (int) (sucWithdrawHeightTheme4 * this.heightScale);
			sucWithdrawLp.topMargin = (int) (sucWithdrawTopMarginTheme4 * this.heightScale);

			sucWithdrawText.setTextSize(0, sucWithdrawSizeTheme4 * this.baseTextSize);

			sucWithdrawNumText = findViewById(R.id.sucWithdrawNum);

			RelativeLayout.LayoutParams sucWithdrawNumLp = (RelativeLayout.LayoutParams) sucWithdrawNumText.getLayoutParams();

			sucWithdrawNumLp.width = (int) (sucWithdrawNumWidthTheme4 * this.scaleX);
			sucWithdrawNumLp.height = (int) (sucWithdrawNumHeightTheme4 * this.heightScale);
			sucWithdrawNumLp.topMargin = (int) (sucWithdrawNumTopMarginTheme4 * this.heightScale);

			sucWithdrawNumText.setTextSize(0, sucWithdrawNumSizeTheme4 * this.baseTextSize);

			// As in theme 3, the hint count is sized in the result panel.
			sucHintNumText = findViewById(R.id.sucHintNum);

			RelativeLayout.LayoutParams sucHintNumLp = (RelativeLayout.LayoutParams) sucHintNumText.getLayoutParams();

			sucHintNumLp.width = (int) (sucHintNumWidthTheme4 * this.scaleX);
			sucHintNumLp.height = (int) (sucHintNumHeightTheme4 * this.heightScale);
			sucHintNumLp.topMargin = (int) (sucHintNumTopMarginTheme4 * this.heightScale);

			sucHintNumText.setTextSize(0, sucHintNumSizeTheme4 * this.baseTextSize);

			starRowLayout = findViewById(R.id.starrl);

			RelativeLayout.LayoutParams starRowLp = (RelativeLayout.LayoutParams) starRowLayout.getLayoutParams();

			starRowLp.width = (int) (starRowWidthTheme4 * this.scaleX);
			starRowLp.height = (int) (starRowHeightTheme4 * this.heightScale);
			starRowLp.topMargin = (int) (starRowTopMarginTheme4 * this.heightScale);

			star1 = findViewById(R.id.star1);

			RelativeLayout.LayoutParams star1Lp = (RelativeLayout.LayoutParams) star1.getLayoutParams();

			star1Lp.width = (int) (starWidthTheme4 * this.scaleX);
			star1Lp.height = (int) (starHeightTheme4 * this.heightScale);

			star2 = findViewById(R.id.star2);

			RelativeLayout.LayoutParams star2Lp = (RelativeLayout.LayoutParams) star2.getLayoutParams();

			star2Lp.width = (int) (starWidthTheme4 * this.scaleX);
			star2Lp.height = (int) (starHeightTheme4 * this.heightScale);

			star3 = findViewById(R.id.star3);

			RelativeLayout.LayoutParams star3Lp = (RelativeLayout.LayoutParams) star3.getLayoutParams();

			star3Lp.width = (int) (starWidthTheme4 * this.scaleX);
			star3Lp.height = (int) (starHeightTheme4 * this.heightScale);

			star11View = findViewById(R.id.star11);

			RelativeLayout.LayoutParams star11Lp = (RelativeLayout.LayoutParams) star11View.getLayoutParams();

			star11Lp.width = (int) (starWidthTheme4 * this.scaleX);
			star11Lp.height = (int) (starHeightTheme4 * this.heightScale);

			star21View = findViewById(R.id.star21);

			RelativeLayout.LayoutParams star21Lp = (RelativeLayout.LayoutParams) star21View.getLayoutParams();

			star21Lp.width = (int) (starWidthTheme4 * this.scaleX);
			star21Lp.height = (int) (starHeightTheme4 * this.heightScale);

			star31View = findViewById(R.id.star31);

			RelativeLayout.LayoutParams star31Lp = (RelativeLayout.LayoutParams) star31View.getLayoutParams();

			star31Lp.width = (int) (starWidthTheme4 * this.scaleX);
			star31Lp.height = (int) (starHeightTheme4 * this.heightScale);

			menuBt = findViewById(R.id.menuBt);

			RelativeLayout.LayoutParams menuBtLp = (RelativeLayout.LayoutParams) menuBt.getLayoutParams();

			// Under theme 4, the menu button is placed by its left and bottom margins instead of
			// the right margin used by the other themes. A right margin from an earlier call stays
			// on its params.
			menuBtLp.width = (int) (menuBtWidthTheme4 * this.scaleX);
			menuBtLp.height = (int) (menuBtHeightTheme4 * this.heightScale);
			menuBtLp.leftMargin = (int) (menuBtLeftMarginTheme4 * this.scaleX);
			menuBtLp.bottomMargin = (int) (menuBtBottomMarginTheme4 * this.heightScale);

			menuBt.setTextSize(0, menuBtSizeTheme4 * this.baseTextSize);

			restartBt = findViewById(R.id.restarBt);

			RelativeLayout.LayoutParams restartBtLp = (RelativeLayout.LayoutParams) restartBt.getLayoutParams();

			restartBtLp.width = (int) (restartBtWidthTheme4 * this.scaleX);
			restartBtLp.height = (int) (restartBtHeightTheme4 * this.heightScale);
			// The restart result button uses a left margin here rather than the bottom margin used
			// by themes 1 to 3.
			restartBtLp.leftMargin = (int) (restartBtLeftMarginTheme4 * this.scaleX);

			restartBt.setTextSize(0, restartBtSizeTheme4 * this.baseTextSize);

			nextBt = findViewById(R.id.nextBt);

			RelativeLayout.LayoutParams nextBtLp = (RelativeLayout.LayoutParams) nextBt.getLayoutParams();

			nextBtLp.width = (int) (nextBtWidthTheme4 * this.scaleX);
			nextBtLp.height = (int) (nextBtHeightTheme4 * this.heightScale);
			// The next button uses a right margin here, where themes 1 to 3 use a left margin.
			nextBtLp.rightMargin = (int) (nextBtRightMarginTheme4 * this.scaleX);

			nextBt.setTextSize(0, nextBtSizeTheme4 * this.baseTextSize);
		}

		// Read back after the branches so it holds the pixel size just applied. For example, theme
		// 1 at baseTextSize 1.5 gives 57. If no branch ran, it holds whatever size titleText
		// already had.
		defaultTitleTextSize = titleText.getTextSize();

		// The hint icon uses the unnumbered base margins under every theme. At scaleX 1.5 and
		// heightScale 2 it sits 300 px from the left and 300 px from the top, and it is 153 × 112
		// px.
		RelativeLayout.LayoutParams hintIconLp = (RelativeLayout.LayoutParams) hintRewardVideoIcon.getLayoutParams();

		hintIconLp.width = (int) (rewardsIconWidthBase * this.scaleX);
		hintIconLp.height = (int) (rewardsIconHeightBase * this.heightScale);
		hintIconLp.leftMargin = (int) (rewardsIconLeftMarginBase * this.scaleX);
		hintIconLp.topMargin = (int) (rewardsIconTopMarginBase * this.heightScale);

		// The main reward icon has the same size under every theme, and only its margins change.
		// Unlike the layout chain above, this chain ends in an else, so this icon is placed even
		// when themeIndex is outside 1 to 4.
		if (themeIndex == 1) {

			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mainRewardVideoIcon.getLayoutParams();

			rlp.width = (int) (rewardsIconWidthBase * this.scaleX);
			rlp.height = (int) (rewardsIconHeightBase * this.heightScale);
			// Theme 1 numbers: left margin 200 and top margin 150, the same as the hint icon's
			// numbers, so both icons get the same margins.
			rlp.leftMargin = (int) (rewardsIconLeftMargin1Base * this.scaleX);
			rlp.topMargin = (int) (rewardsIconTopMargin1Base * this.heightScale);
		} else if (themeIndex == 2) {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mainRewardVideoIcon.getLayoutParams();

			rlp.width = (int) (rewardsIconWidthBase * this.scaleX);
			rlp.height = (int) (rewardsIconHeightBase * this.heightScale);
			// Theme 2 numbers: left margin 210 and top margin 170. At scaleX 1.5 the left margin
			// is 315 px.
			rlp.leftMargin = (int) (rewardsIconLeftMargin2Base * this.scaleX);
			rlp.topMargin = (int) (rewardsIconTopMargin2Base * this.heightScale);
		} else if (themeIndex == 3) {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mainRewardVideoIcon.getLayoutParams();

			rlp.width = (int) (rewardsIconWidthBase * this.scaleX);
			rlp.height = (int) (rewardsIconHeightBase * this.heightScale);
			// Theme 3 numbers: left margin 50 and top margin 170. At heightScale 2 the top margin
			// is 340 px.
			rlp.leftMargin = (int) (rewardsIconLeftMargin3Base * this.scaleX);
			rlp.topMargin = (int) (rewardsIconTopMargin3Base * this.heightScale);
		} else if (themeIndex == 4) {
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mainRewardVideoIcon.getLayoutParams();

			rlp.width = (int) (rewardsIconWidthBase * this.scaleX);
			rlp.height = (int) (rewardsIconHeightBase * this.heightScale);
			// Theme 4 numbers: left margin 200 and top margin 175.
			rlp.leftMargin = (int) (rewardsIconLeftMargin4Base * this.scaleX);
			rlp.topMargin = (int) (rewardsIconTopMargin4Base * this.heightScale);
		} else {
			// Any other themeIndex falls back to the theme-1 margins of 200 and 150, so the icon
			// still gets a defined size and position.
			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) mainRewardVideoIcon.getLayoutParams();

			rlp.width = (int) (rewardsIconWidthBase * this.scaleX);
			rlp.height = (int) (rewardsIconHeightBase * this.heightScale);
			rlp.leftMargin = (int) (rewardsIconLeftMargin1Base * this.scaleX);
			rlp.topMargin = (int) (rewardsIconTopMargin1Base * this.heightScale);
		}
	}
}
