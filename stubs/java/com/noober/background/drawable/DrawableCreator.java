// Stand-in for BackgroundLibrary (DrawableCreator), written from the project's callers.
package com.noober.background.drawable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds backgrounds and text colour lists in code.
 */
public class DrawableCreator {

    private DrawableCreator() {
    }

    public static class Builder {

        private Float cornersRadius;
        private Integer solidColor;

        private Drawable selectedDrawable;
        private Drawable unSelectedDrawable;

        private Integer selectedTextColor;
        private Integer unSelectedTextColor;
        private Integer checkedTextColor;
        private Integer unCheckedTextColor;
        private Integer focusedTextColor;
        private Integer unFocusedTextColor;

        public Builder() {
        }

        /** Corner radius in pixels of the built shape. */
        public Builder setCornersRadius(float cornersRadius) {
            this.cornersRadius = cornersRadius;
            return this;
        }

        /** Fill colour of the built shape. */
        public Builder setSolidColor(int solidColor) {
            this.solidColor = solidColor;
            return this;
        }

        /** Background used while the view is selected. */
        public Builder setSelectedDrawable(Drawable selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            return this;
        }

        /** Background used while the view is not selected. */
        public Builder setUnSelectedDrawable(Drawable unSelectedDrawable) {
            this.unSelectedDrawable = unSelectedDrawable;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            this.selectedTextColor = color;
            return this;
        }

        public Builder setUnSelectedTextColor(int color) {
            this.unSelectedTextColor = color;
            return this;
        }

        public Builder setCheckedTextColor(int color) {
            this.checkedTextColor = color;
            return this;
        }

        public Builder setUnCheckedTextColor(int color) {
            this.unCheckedTextColor = color;
            return this;
        }

        public Builder setFocusedTextColor(int color) {
            this.focusedTextColor = color;
            return this;
        }

        public Builder setUnFocusedTextColor(int color) {
            this.unFocusedTextColor = color;
            return this;
        }

        /**
         * The background: a GradientDrawable with the corner radius and fill colour; when a
         * selected or unselected drawable is set, a StateListDrawable choosing between them by the
         * selected state (a missing one is replaced by that GradientDrawable). Text colours are
         * not used here; see {@link #buildTextColor()}.
         */
        public Drawable build() {
            GradientDrawable shape = new GradientDrawable();
            if (cornersRadius != null) {
                shape.setCornerRadius(cornersRadius);
            }
            if (solidColor != null) {
                shape.setColor(solidColor);
            }
            if (selectedDrawable == null && unSelectedDrawable == null) {
                return shape;
            }
            StateListDrawable states = new StateListDrawable();
            states.addState(new int[]{android.R.attr.state_selected},
                    selectedDrawable != null ? selectedDrawable : shape);
            states.addState(new int[]{},
                    unSelectedDrawable != null ? unSelectedDrawable : shape);
            return states;
        }

        /**
         * Text colours by state: selected, checked and focused colours first (in that order),
         * then the unselected, unchecked and unfocused ones.
         */
        public ColorStateList buildTextColor() {
            List<int[]> states = new ArrayList<>();
            List<Integer> colors = new ArrayList<>();
            add(states, colors, android.R.attr.state_selected, selectedTextColor);
            add(states, colors, android.R.attr.state_checked, checkedTextColor);
            add(states, colors, android.R.attr.state_focused, focusedTextColor);
            add(states, colors, -android.R.attr.state_selected, unSelectedTextColor);
            add(states, colors, -android.R.attr.state_checked, unCheckedTextColor);
            add(states, colors, -android.R.attr.state_focused, unFocusedTextColor);
            if (states.isEmpty()) {
                return ColorStateList.valueOf(Color.BLACK);
            }
            int[] colorArray = new int[colors.size()];
            for (int i = 0; i < colorArray.length; i++) {
                colorArray[i] = colors.get(i);
            }
            return new ColorStateList(states.toArray(new int[states.size()][]), colorArray);
        }

        private static void add(List<int[]> states, List<Integer> colors, int state, Integer color) {
            if (color != null) {
                states.add(new int[]{state});
                colors.add(color);
            }
        }
    }
}
