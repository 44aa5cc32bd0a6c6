/*
 * A title bar built on FrameLayout. The constructor reads the cab_* XML attributes into fields and
 * then calls initViews. initViews inflates the layout, binds the child views through the generated
 * binder, and applies the colors, texts, icons and visibility. Clicks on the back icon, menu text
 * and menu icons reach the click methods below, which forward to whichever listener interface has
 * been set, and do nothing while it is null. The public setters change the bound views directly,
 * which works because the constructor has always run initViews first.
 */
package com.telrevo.wuhan.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telrevo.wuhan.R;

@SuppressWarnings("ALL")
public class CustomActionBar extends FrameLayout {

    /**
     * Fallbacks used when the XML omits the attribute: white background, black title and white
     * menu text.
     */
    protected final static int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#ffffff");
    protected final static int DEFAULT_TITLE_COLOR = Color.parseColor("#000000");
    protected final static int DEFAULT_MENU_TITLE_COLOR = Color.parseColor("#ffffff");
    /**
     * These are assigned by the generated binder during ButterKnife.bind, so they are null until
     * initViews runs. They stay package-private so that binder, in the same package, can write
     * them.
     */
    @Bind(R.id.rootView)
    View viewRoot;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.icon_back)
    ImageView iconBack;
    @Bind(R.id.view_menu)
    View viewMenu;
    @Bind(R.id.tv_menu)
    TextView tvMenu;
    @Bind(R.id.icon_menu_one)
    ImageView iconMenuOne;
    @Bind(R.id.icon_menu_two)
    ImageView iconMenuTwo;

    /**
     * Each listener is null until its setter is called, and the click methods check for null
     * before forwarding.
     */
    private MenuListener menuListener;
    private MenuTitleListener menuTitleListener;
    private BackListener backListener;

    /**
     * 自定义样式
     */
    private String actionBarTitle;
    private int actionBarTitleColor;
    private int actionBarBackgroundColor;
    private Drawable actionBarIconLeft;

    private String actionBarMenuTitle;
    private int actionBarMenuTitleColor;
    private Drawable actionBarIconMenuOne;
    private Drawable actionBarIconMenuTwo;
    /**
     * These initial values are always overwritten in the constructor, which passes the same
     * defaults to getBoolean.
     */
    private boolean actionBarShowMenuTitle = false;
    private boolean actionBarShowMenu = true;
    private boolean actionBarShowBack = true;

    private Animation mAlphaInAnimation = null;

    /**
     * Both menu icons report to this single listener, through separate methods.
     */
    public interface MenuListener {

        void clickMenuOne();

        void clickMenuTwo();
    }

    public interface MenuTitleListener {
        void clickMenuTitle();
    }

    public interface BackListener {
        void back();
    }

    /**
     * View.setBackground exists only from API 16, so on older devices this call leaves the
     * background unchanged.
     */
    public void setBackGround(Drawable background) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            viewRoot.setBackground(background);
        }
    }

    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    public void setMenuTitleListener(MenuTitleListener menuTitleListener) {
        this.menuTitleListener = menuTitleListener;
    }

    /**
     * Only the attribute-set constructor exists, which is the one used when the bar is inflated
     * from XML. All attributes are read before initViews, because initViews applies these fields.
     */
    public CustomActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性和默认值
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomActionBar);
        actionBarTitle = mTypedArray.getString(R.styleable.CustomActionBar_cab_title);
        actionBarTitleColor = mTypedArray.getColor(R.styleable.CustomActionBar_cab_titleColor, DEFAULT_TITLE_COLOR);
        actionBarBackgroundColor = mTypedArray.getColor(R.styleable.CustomActionBar_cab_backgroundColor, DEFAULT_BACKGROUND_COLOR);
        actionBarIconLeft = mTypedArray.getDrawable(R.styleable.CustomActionBar_cab_iconLeft);
        actionBarMenuTitle = mTypedArray.getString(R.styleable.CustomActionBar_cab_menuTitle);
        actionBarMenuTitleColor = mTypedArray.getColor(R.styleable.CustomActionBar_cab_menuTitleColor, DEFAULT_MENU_TITLE_COLOR);
        actionBarIconMenuOne = mTypedArray.getDrawable(R.styleable.CustomActionBar_cab_iconMenuOne);
        actionBarIconMenuTwo = mTypedArray.getDrawable(R.styleable.CustomActionBar_cab_iconMenuTwo);
        actionBarShowMenuTitle = mTypedArray.getBoolean(R.styleable.CustomActionBar_cab_showMenuTitle, false);
        actionBarShowMenu = mTypedArray.getBoolean(R.styleable.CustomActionBar_cab_showMenu, true);
        actionBarShowBack = mTypedArray.getBoolean(R.styleable.CustomActionBar_cab_showBack, true);
        // Returns the TypedArray to the shared pool, so it must come after the last read.
        mTypedArray.recycle();
        initViews(context);
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the layout's children to this FrameLayout. The bind
        // call must follow, since the ids only exist once inflation is done.
        inflate(context, R.layout.custom_action_bar, this);
        ButterKnife.bind(this);
        viewRoot.setBackgroundColor(actionBarBackgroundColor);
        tvTitle.setTextColor(actionBarTitleColor);
        tvMenu.setTextColor(actionBarMenuTitleColor);
        // Without cab_iconLeft, the icon defined in the layout is kept.
        if (actionBarIconLeft != null) {
            iconBack.setImageDrawable(actionBarIconLeft);
        }
        tvTitle.setText(actionBarTitle);
        iconBack.setVisibility(actionBarShowBack ? View.VISIBLE : View.GONE);
        viewMenu.setVisibility(actionBarShowMenu ? View.VISIBLE : View.GONE);
        // The menu children are configured only when the menu is shown, so with cab_showMenu false
        // their visibility stays as the layout defines it. For example, showMenuTitle false shows
        // both icons with their drawables and hides the text, while showMenuTitle true shows the
        // text and hides both icons.
        if (actionBarShowMenu) {
            if (actionBarShowMenuTitle) {
                tvMenu.setText(actionBarMenuTitle);
            } else {
                // A missing icon attribute gives null here, which clears any image the layout set.
                iconMenuOne.setImageDrawable(actionBarIconMenuOne);
                iconMenuTwo.setImageDrawable(actionBarIconMenuTwo);
            }
            iconMenuOne.setVisibility(actionBarShowMenuTitle ? View.GONE : View.VISIBLE);
            iconMenuTwo.setVisibility(actionBarShowMenuTitle ? View.GONE : View.VISIBLE);
            tvMenu.setVisibility(actionBarShowMenuTitle ? View.VISIBLE : View.GONE);
        }
    }

    public void setTitlecolor(int color) {
        tvTitle.setTextColor(color);
    }

    private void setBackGroundColor(int color) {
        viewRoot.setBackgroundColor(actionBarBackgroundColor);
    }

    public void setBackGroundResource(int resId) {
        viewRoot.setBackgroundResource(resId);
    }

    public void setActionBarShowBack(boolean isVisible) {
        iconBack.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Called by the binder's debounced click listener on the back icon.
     */
    @OnClick(R.id.icon_back)
    void clickBack() {
        if (backListener != null) backListener.back();
    }

    @OnClick(R.id.icon_menu_one)
    void clickMenuOne() {
        if (menuListener != null) menuListener.clickMenuOne();
    }

    @OnClick(R.id.icon_menu_two)
    void clickMenuTwo() {
        if (menuListener != null) menuListener.clickMenuTwo();
    }

    @OnClick(R.id.tv_menu)
    void clickMenuTitle() {
        if (menuTitleListener != null) menuTitleListener.clickMenuTitle();
    }

    /**
     * A positive id shows the first icon with that image, while zero or a negative id hides it.
     */
    public void setMenuDrawable(int resId) {
        if (resId > 0) {
            iconMenuOne.setVisibility(VISIBLE);
            iconMenuOne.setImageResource(resId);
        } else {
            iconMenuOne.setVisibility(GONE);
        }
    }

    /**
     * Unlike setMenuDrawable, this leaves visibility untouched, so an icon hidden by showMenuTitle
     * stays hidden.
     */
    public void setMenuTwoDrawable(int resId) {
        iconMenuTwo.setImageResource(resId);
    }

    public void setTitle(int resId) {
        tvTitle.setText(resId);
    }

    /**
     * A null title leaves the current text in place, whereas the int overload always sets.
     */
    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * An id of -1 removes the left drawable. Otherwise the drawable's bounds are set to its
     * minimum size, because setCompoundDrawables draws nothing for a drawable without bounds. The
     * R.dimen.padding_4 gap separates it from the text.
     */
    public void setTitleDrawableLeft(int resId) {
        if (resId != -1) {
            Drawable drawable = getContext().getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvTitle.setCompoundDrawablePadding(getContext().getResources().getDimensionPixelSize(R.dimen.padding_4));
            tvTitle.setCompoundDrawables(drawable, null, null, null);
        } else {
            tvTitle.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setMenuTitle(String menu) {
        this.tvMenu.setText(menu);
    }

    public ImageView getIconMenuOne() {
        return iconMenuOne;
    }

    /**
     * Only the text view is toggled, and the menu icons keep their current visibility.
     */
    public void showActionMenuTitle(boolean visible) {
        tvMenu.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The stored flag and the container are updated, but the children are not re-laid out the way
     * initViews does.
     */
    public void showActionMenu(boolean isShow) {
        this.actionBarShowMenu = isShow;
        viewMenu.setVisibility(actionBarShowMenu ? View.VISIBLE : View.GONE);
    }


}
