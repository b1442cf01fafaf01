// Stand-in for the NavigationTabBar library (devlight.io.library.ntb.NavigationTabBar): only the
// members the app calls.
package devlight.io.library.ntb;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of equal tabs (icon and title) bound to a ViewPager: the pager's page is the selected tab,
 * page changes are passed on to the listener set with setOnPageChangeListener, and a tap on a tab
 * selects its page. Drawn plainly: background, icons and titles.
 */
public class NavigationTabBar extends View {

    /**
     * This stub has only ACTIVE; the library also has ALL, which shows every tab's title.
     */
    public enum TitleMode { ACTIVE }

    /**
     * This stub has only BOTTOM; the library also has TOP.
     */
    public enum BadgeGravity { BOTTOM }

    /**
     * This stub has only CENTER; the library also offers LEFT and RIGHT.
     */
    public enum BadgePosition { CENTER }

    private List<Model> models = new ArrayList<>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int index;

    private TitleMode titleMode;
    private BadgeGravity badgeGravity;
    private BadgePosition badgePosition;
    private boolean isBadged;
    private boolean isTitled;
    private boolean isBadgeUseTypeface;
    private boolean isSwiped;
    private int badgeTitleColor;
    private int bgColor;
    private float badgeSize;
    private float titleSize;
    private float iconSizeFraction = 0.5f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Model> getModels() {
        return models;
    }

    public void setModels(List<Model> models) {
        this.models = models;
        invalidate();
    }

    /**
     * Couples the bar with the pager and moves the pager to index.
     */
    public void setViewPager(ViewPager viewPager, int index) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageChangeListener != null)
                    onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                NavigationTabBar.this.index = position;
                invalidate();
                if (onPageChangeListener != null)
                    onPageChangeListener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (onPageChangeListener != null)
                    onPageChangeListener.onPageScrollStateChanged(state);
            }
        });
        this.index = index;
        viewPager.setCurrentItem(index);
        invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.onPageChangeListener = listener;
    }

    /**
     * A tap selects the tab under it, and so the pager's page.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (models.isEmpty() || getWidth() == 0) return false;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int tab = (int) (event.getX() / ((float) getWidth() / models.size()));
            tab = Math.max(0, Math.min(models.size() - 1, tab));
            if (viewPager != null) viewPager.setCurrentItem(tab);
            else index = tab;
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(bgColor);
        if (models.isEmpty()) return;
        float tabWidth = (float) getWidth() / models.size();
        int iconSize = (int) (Math.min(tabWidth, getHeight()) * iconSizeFraction);
        paint.setTextSize(titleSize);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < models.size(); i++) {
            Model model = models.get(i);
            boolean selected = i == index;
            if (selected) {
                paint.setColor(model.color);
                canvas.drawRect(tabWidth * i, 0, tabWidth * (i + 1), getHeight(), paint);
            }
            Drawable icon = selected && model.selectedIcon != null ? model.selectedIcon : model.icon;
            int left = (int) (tabWidth * i + (tabWidth - iconSize) / 2);
            int top = (getHeight() - iconSize) / 2;
            if (icon != null) {
                icon.setBounds(left, top, left + iconSize, top + iconSize);
                icon.draw(canvas);
            }
            if (isTitled && model.title != null && (titleMode != TitleMode.ACTIVE || selected)) {
                paint.setColor(Color.DKGRAY);
                canvas.drawText(model.title, tabWidth * i + tabWidth / 2, getHeight() - titleSize / 2, paint);
            }
        }
    }

    public void setTitleMode(TitleMode titleMode) {
        this.titleMode = titleMode;
        invalidate();
    }

    /**
     * This setter and the other badge setters below only store their value, and onDraw never reads
     * it; the library draws badges with these settings.
     */
    public void setBadgeGravity(BadgeGravity badgeGravity) {
        this.badgeGravity = badgeGravity;
    }

    public void setBadgePosition(BadgePosition badgePosition) {
        this.badgePosition = badgePosition;
    }

    public void setIsBadged(boolean isBadged) {
        this.isBadged = isBadged;
    }

    public void setIsTitled(boolean isTitled) {
        this.isTitled = isTitled;
        invalidate();
    }

    public void setIsBadgeUseTypeface(boolean isBadgeUseTypeface) {
        this.isBadgeUseTypeface = isBadgeUseTypeface;
    }

    public void setBadgeTitleColor(int badgeTitleColor) {
        this.badgeTitleColor = badgeTitleColor;
    }

    public void setIsSwiped(boolean isSwiped) {
        this.isSwiped = isSwiped;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    public void setBadgeSize(float badgeSize) {
        this.badgeSize = badgeSize;
    }

    public void setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        invalidate();
    }

    public void setIconSizeFraction(float iconSizeFraction) {
        this.iconSizeFraction = iconSizeFraction;
        invalidate();
    }

    /**
     * One tab: its icon, the icon shown while selected, its colour (the selected tab's background)
     * and title, and whether its
     * badge is showing.
     */
    public static class Model {
        private final Drawable icon;
        private final int color;
        private Drawable selectedIcon;
        private String title;
        private boolean badgeShowing;

        Model(Builder builder) {
            this.icon = builder.icon;
            this.color = builder.color;
            this.selectedIcon = builder.selectedIcon;
            this.title = builder.title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * In this stub this and hideBadge only flip a flag that drawing ignores, unlike the
         * library, which shows or hides the tab's badge on the bar.
         */
        public void showBadge() {
            badgeShowing = true;
        }

        public void hideBadge() {
            badgeShowing = false;
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private Drawable selectedIcon;
            private String title;

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder selectedIcon(Drawable selectedIcon) {
                this.selectedIcon = selectedIcon;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
