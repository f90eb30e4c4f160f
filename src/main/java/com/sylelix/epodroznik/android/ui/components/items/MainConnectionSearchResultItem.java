/*
 * Renders one connection search result as a reusable list row. The row shows a relation line, one
 * spannable with duration and price, a buy button styled by sale state, a horizontal chain of
 * vehicle and transfer icons, and an optional long-time ticket note. fill rebuilds the per-result
 * parts on each call, while the travel info builder, its icons and the BorderDrawable background
 * are created once and reused. getTravelInfo records priceInfoIndex for the current text, and
 * setPricePromotional and setOtherTextsColor depend on it, so they only make sense after fill. The
 * border, background, banner and icon setters let the owning list decorate the row, and
 * adjustItemPadding matches the padding to those borders.
 */
package com.sylelix.epodroznik.android.ui.components.items;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylelix.epodroznik.android.R;
import com.sylelix.epodroznik.android.common.DateUtils;
import com.sylelix.epodroznik.android.common.PriceUtils;
import com.sylelix.epodroznik.android.common.SearchingResultUtils;
import com.sylelix.epodroznik.android.common.ViewUtils;
import com.sylelix.epodroznik.android.datamodel.Duration;
import com.sylelix.epodroznik.android.datamodel.EBuyTicketType;
import com.sylelix.epodroznik.android.datamodel.EStickType;
import com.sylelix.epodroznik.android.datamodel.IStick;
import com.sylelix.epodroznik.android.datamodel.InterchangeStick;
import com.sylelix.epodroznik.android.datamodel.SingleSearchingResult;
import com.sylelix.epodroznik.android.datamodel.Stick;
import com.sylelix.epodroznik.android.datamodel.StickWithSellingData;
import com.sylelix.epodroznik.android.datamodel.autopromotion.BillboardParams;
import com.sylelix.epodroznik.android.datamodel.autopromotion.Door2DoorBillboardParams;
import com.sylelix.epodroznik.android.ui.StickGraphicsProvider;
import com.sylelix.epodroznik.android.ui.components.AutopromotionBillboardView;
import com.sylelix.epodroznik.android.ui.components.RelationView;
import com.khandelwal.library.drawable.BorderDrawable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainConnectionSearchResultItem extends LinearLayout {

    /**
     * Extra drawable state merged in onCreateDrawableState while the row is flagged even.
     */
    private static final int[]            STATE_EVEN        = { R.attr.state_even };

    /**
     * Wraps the row background and draws up to four borders; setResultBackgroundDrawable swaps
     * only the inner background, so the borders stay.
     */
    private BorderDrawable                backgroundDrawable;

    private RelationView                  relationView;
    private TextView                      travelInfoTimeTextView;
    private TextView                      longTimeTicketInfoView;
    private Button                        buyButton;

    private LinearLayout                  vehiclesListView;
    private HorizontalScrollView          vehiclesScroll;
    private View                          vehiclesListRow;

    private AutopromotionBillboardView    bilboardView;

    private ImageView                     autopromotionIcon;
    private View                          autopromotionImageLayout;

    private StickGraphicsProvider         drawableMapper;

    private boolean                       isEven;

    // spans reused for every filled result
    private ImageSpan                     priceIcon;
    private ImageSpan                     durationIcon;
    private ImageSpan                     promoPriceIcon;
    private SpannableStringBuilder        travelInfoBuilder;
    /**
     * Kept so that setResultBackgroundColor(null) can restore the original background.
     */
    private Drawable                      defaultBackground;

    /**
     * Position of the price icon in travelInfoBuilder, or -1 when the current result shows no
     * price. It is written by getTravelInfo and read by the color and promotion setters.
     */
    private int                           priceInfoIndex    = -1;

    public MainConnectionSearchResultItem(Context context, StickGraphicsProvider drawableMapper) {
        super(context);
        setOrientation(HORIZONTAL);
        this.drawableMapper = drawableMapper;
        // Children are inflated before retrieveComponenets looks them up.
        inflate(getContext(), R.layout.item_search_result, this);
        retrieveComponenets();

        defaultBackground = context.getResources().getDrawable(R.drawable.item_main_search_result_bg);

        backgroundDrawable = new BorderDrawable(defaultBackground);
        setBackground(backgroundDrawable);

        // create static blocks used to present durration, price and promo price
        travelInfoBuilder = new SpannableStringBuilder();
        Drawable priceIconDrawable = getResources().getDrawable(R.drawable.icon_price);

        // ImageSpan draws its drawable within the drawable's bounds, so each icon is given its
        // intrinsic size here; an unbounded drawable would have zero size.
        priceIconDrawable.setBounds(0, 0, priceIconDrawable.getIntrinsicWidth(), priceIconDrawable.getIntrinsicHeight());

        Drawable timeIconDrawable = getResources().getDrawable(R.drawable.icons_time);
        timeIconDrawable.setBounds(0, 0, timeIconDrawable.getIntrinsicWidth(), timeIconDrawable.getIntrinsicHeight());

        Drawable promotionalICon = getResources().getDrawable(R.drawable.icon_price_ep);
        promotionalICon.setBounds(0, 0, promotionalICon.getIntrinsicWidth(), promotionalICon.getIntrinsicHeight());

        priceIcon = new ImageSpan(priceIconDrawable);
        durationIcon = new ImageSpan(timeIconDrawable);
        promoPriceIcon = new ImageSpan(promotionalICon);

    }

    /**
     * @param duration
     * @param price
     * @return Spannable with time and price information
     */
    private Spannable getTravelInfo(Duration duration, Float price) {

        SpannableStringBuilder spannedText = travelInfoBuilder;
        spannedText.clear();

        String travelTime = DateUtils.formatDuration(getContext(), duration, true, true, getResources().getStringArray(R.array.time_units));

        // Two leading spaces: the first is covered by the duration icon, and the duration text
        // starts at index 2.
        spannedText.append("  ");

        // Duration text, icon placed on the leading space
        spannedText.append(travelTime);

        spannedText.setSpan(durationIcon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // A null, zero or negative price adds no price part and resets priceInfoIndex to -1, which
        // turns off the later price styling.
        if (price != null && price > 0) {
            spannedText.append("  I ");
            // Price icon placed on the space before the price text
            priceInfoIndex = travelTime.length() + 4;

            spannedText.append(PriceUtils.formatPrize(price));

            spannedText.setSpan(priceIcon, priceInfoIndex, priceInfoIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            priceInfoIndex = -1;
        }

        return spannedText;
    }

    public void fill(SingleSearchingResult result) {

        relationView.fill(result.getFirstStick().getSourceStop(), result.getLastStick().getTargetStop(), result.getConnectionDate() != null);
        // Resets any scroll left over from the previous result, because the row is reused and the
        // text view is scrollable.
        travelInfoTimeTextView.scrollTo(0, 0);
        travelInfoTimeTextView.setText(getTravelInfo(result.getTotalJourneyTime(), result.getPrice()));

        // 1. let user know about buying ability and promotion price
        setBuyable(result.getBuyTicketType(), result.isPromotionalPriceAvailable());
        // Must follow the setText above, since it reads the priceInfoIndex that getTravelInfo just
        // computed for this result.
        setPricePromotional(result.isPromotionalPriceAvailable());

        vehiclesListView.removeAllViews();

        // This one arrow drawable instance is shared by every view in the row's chain.
        Drawable arrowDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_conn_cha);

        // 2. flatten sticks so arrows between them can be calculated
        List<IStick> sticksWithInterchangesChilds = new ArrayList<IStick>();
        // NORMAL sticks are cast to StickWithSellingData and expanded into simple sticks; every
        // other stick is kept as a single entry.
        for (IStick stick : result.getSticksWithInterchanges()) {
            if (EStickType.NORMAL.equals(stick.getStickType())) {
                sticksWithInterchangesChilds.addAll(SearchingResultUtils.getSimpleSticksForUI((StickWithSellingData) stick));
            } else {
                sticksWithInterchangesChilds.add(stick);
            }
        }

        // 3. fill vehicle list

        int index = 0;

        // index mirrors the iterator position so the default case can look one element ahead. When
        // it consumes a following interchange with an extra next(), it also advances index. For
        // [stick, INTERCHANGE, stick] this gives two views: the first with a trailing arrow, the
        // second without.
        for (Iterator<IStick> iterator = sticksWithInterchangesChilds.iterator(); iterator.hasNext();) {
            IStick stick = iterator.next();
            TextView infoView = new TextView(getContext());
            ViewUtils.setTextExtendedAppearance(getContext(), infoView, R.style.TextView);

            Drawable leftDrawable = null;
            Drawable rightDrawable = null;

            switch (stick.getStickType()) {
            // Start and end legs get the pedestrian icon and a trailing arrow.
            case TO:
            case FROM:
                leftDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_ped);
                rightDrawable = arrowDrawable;
                break;
            case INTERCHANGE:
                // An interchange that gets its own view shows the pedestrian icon only for a
                // positive route distance; a null or zero distance leaves just the arrow.
                Long routeDistance = ((InterchangeStick) stick).getRouteDistance();
                if (routeDistance != null && routeDistance > 0) {
                    leftDrawable = getContext().getResources().getDrawable(R.drawable.icon_arrow_ped);
                }
                rightDrawable = arrowDrawable;
                break;
            default:
                // stick
                Stick simpleStick = (Stick) stick;

                // Any other stick type is treated as a Stick, whose short name and vehicle icon
                // come from drawableMapper.
                infoView.setText(drawableMapper.getShortStickName(simpleStick));
                leftDrawable = drawableMapper.getStickVehicleDrawable(simpleStick);
                if (index < sticksWithInterchangesChilds.size() - 1 && sticksWithInterchangesChilds.get(index + 1).getStickType() == EStickType.INTERCHANGE) {
                    rightDrawable = arrowDrawable;
                    iterator.next();
                    index++;
                }
                break;
            }
            infoView.setCompoundDrawablePadding(3);
            infoView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, rightDrawable, null);
            infoView.setPadding(3, 0, 3, 0);
            vehiclesListView.addView(infoView);
            index++;
        }

        // 4. show long time ticket info
        boolean isLongTicketPresent = result.getResultAutopromotionParams() != null && result.getResultAutopromotionParams().isLongTimeTicketPresent();
        // Shown only when autopromotion params exist and report a long-time ticket; null params
        // hide the note.
        fillLongTimeTicket(isLongTicketPresent);
        // Goes through the overridden setTag, so the result is also attached to the buy button and
        // the vehicle row views.
        this.setTag(result);

    }

    private void retrieveComponenets() {
        buyButton = findViewById(R.id.item_search_result_main_buy);
        vehiclesListView = findViewById(R.id.item_search_result_main_vehicles);
        vehiclesListRow = findViewById(R.id.item_search_result_main_vehicles_row);
        travelInfoTimeTextView = findViewById(R.id.item_search_result_main_travel_info);
        // Together with the ScrollingMovementMethod this lets travel info longer than the view be
        // scrolled; fill resets the scroll to the start.
        travelInfoTimeTextView.setSelected(true);
        travelInfoTimeTextView.setMovementMethod(new ScrollingMovementMethod());
        longTimeTicketInfoView = findViewById(R.id.item_search_result_main_long_time_ticket_info);
        vehiclesScroll = findViewById(R.id.item_search_result_main_vehicles_scroll);

        relationView = findViewById(R.id.item_search_result_main_relation);
        bilboardView = findViewById(R.id.item_search_result_autopromotion_billboard);
        autopromotionIcon = findViewById(R.id.item_search_result_autompromotion_ico);
        autopromotionImageLayout = findViewById(R.id.item_search_result_autopromotion_image_layout);
    }

    /**
     * INACTIVE gets a disabled style, and ACTIVE and EXTERNAL_SALE_SYSTEM_LINK get an enabled
     * style, each in a promo variant when a promotional price exists. Any other state leaves
     * visibility and style as the previous fill set them.
     */
    public void setBuyable(EBuyTicketType state, boolean isPromotionalAvailable) {
        // A result with no buy ticket type has nothing to buy, so the button is hidden.
        if (state == null) {
            buyButton.setVisibility(View.GONE);
            return;
        }
        switch (state) {
        case INACTIVE:
            buyButton.setVisibility(View.VISIBLE);
            if (isPromotionalAvailable) {
                ViewUtils.setBuyButtonStyle(getContext(), buyButton, R.style.DisabledPromoButtonBuyTicketWithIcon);
            } else {
                ViewUtils.setBuyButtonStyle(getContext(), buyButton, R.style.DisabledButtonBuyTicketWithIcon);
            }
            break;
        case ACTIVE:
        case EXTERNAL_SALE_SYSTEM_LINK:
            buyButton.setVisibility(View.VISIBLE);
            if (isPromotionalAvailable) {
                ViewUtils.setBuyButtonStyle(getContext(), buyButton, R.style.PromoButtonBuyTicketWithIcon);
            } else {
                ViewUtils.setBuyButtonStyle(getContext(), buyButton, R.style.ButtonBuyTicketWithIcon);
            }
            break;
        }
    }

    private void setPricePromotional(boolean isPromotionalAvailable) {
        // Does nothing when the current text has no price part.
        if (priceInfoIndex > -1) {
            // Need to update icon!
            ImageSpan newIcon;
            ForegroundColorSpan newColor;

            if (isPromotionalAvailable) {
                newIcon = promoPriceIcon;
                newColor = new ForegroundColorSpan(getResources().getColor(R.color.ep_promo_price_text_color));
            } else {
                newIcon = priceIcon;
                newColor = new ForegroundColorSpan(getResources().getColor(R.color.ep_def_font_color));

            }

            // Price icon
            travelInfoBuilder.setSpan(newIcon, priceInfoIndex, priceInfoIndex + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Price stament
            travelInfoBuilder.setSpan(newColor, priceInfoIndex + 2, travelInfoBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The builder is set on the TextView again so that the changed spans are displayed.
            travelInfoTimeTextView.setText(travelInfoBuilder);
        }
    }

    // border sides: 1 top, 2 bottom, 3 left, 4 right
    public void fillTopDividerWithBanner(boolean isVisible, Integer color, Float widthDp, Boolean dashed, BillboardParams bookingParams,
            Door2DoorBillboardParams door2doorParams, boolean isEmphasisBillboard) {
        // Width defaults to 1dp when not given. The billboard is shown when either bookingParams
        // or door2doorParams is non-null, and hidden otherwise.
        fillBorder(1, isVisible, color, (int) (widthDp != null ? ViewUtils.dp2px(getContext(), widthDp) : ViewUtils.dp2px(getContext(), 1)), dashed);
        bilboardView.fill(bookingParams, door2doorParams, isEmphasisBillboard);
        bilboardView.setVisibility(bookingParams != null || door2doorParams != null ? VISIBLE : GONE);
    }

    public void fillBottomDivider(boolean isVisible, Integer color, Float widthDp, Boolean dashed) {

        fillBorder(2, isVisible, color, (int) (widthDp != null ? ViewUtils.dp2px(getContext(), widthDp) : ViewUtils.dp2px(getContext(), 1)), dashed);
    }

    private void fillBorder(int borderType, boolean isVisible, Integer color, int width, Boolean dashed) {
        // A visible border falls back to horizontal_line_color and a solid line when color or
        // dashed is null. Dashes are 5dp long with 6dp gaps, and a solid line passes a dash length
        // of 0. A hidden border is set to width 0.
        if (isVisible) {
            color = color != null ? color : getContext().getResources().getColor(R.color.horizontal_line_color);
            dashed = dashed != null ? dashed : false;
            float dashGap = ViewUtils.dp2px(getContext(), 6);
            float dashLength = dashed ? ViewUtils.dp2px(getContext(), 5) : 0;

            backgroundDrawable.setBorder(borderType, width, color);
            backgroundDrawable.setBorderDashed(borderType, dashed, dashLength, dashGap);
        } else {
            backgroundDrawable.setBorder(borderType, 0, 0);
        }
    }

    public void setOnBuyListener(OnClickListener cl) {
        buyButton.setOnClickListener(cl);
    }

    public boolean isEven() {
        return isEven;
    }

    /**
     * refreshDrawableState makes Android call onCreateDrawableState again, which adds or drops
     * STATE_EVEN.
     */
    public void setEven(boolean isEven) {
        this.isEven = isEven;
        refreshDrawableState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Listeners are dropped on detach, so a row that is attached again needs setOnBuyListener
        // and setOnClickListener called once more.
        buyButton.setOnClickListener(null);
        setOnClickListener(null);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot for STATE_EVEN, then pushes the resulting state straight to
        // backgroundDrawable.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isEven) {
            mergeDrawableStates(drawableState, STATE_EVEN);
        }
        backgroundDrawable.setState(drawableState);
        return drawableState;
    }

    @Override
    public void setTag(Object tag) {
        // Copies the tag to the clickable child views, so a shared listener can read the result
        // from whichever view was tapped.
        super.setTag(tag);
        vehiclesListView.setTag(tag);
        vehiclesListRow.setTag(tag);
        buyButton.setTag(tag);
        vehiclesScroll.setTag(tag);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // The same listener goes on the vehicle row, its list and its scroll view, so taps there
        // act like taps on the item.
        super.setOnClickListener(l);
        vehiclesListView.setOnClickListener(l);
        vehiclesListRow.setOnClickListener(l);
        vehiclesScroll.setOnClickListener(l);
    }

    public void setRelationTextColor(int color) {
        relationView.setTextColor(color);
    }

    /**
     * Colors the duration from index 2 up to the price icon, or to the end when there is no price.
     * A promotional price keeps its promo color through setPricePromotional; otherwise the price
     * text from priceInfoIndex + 2 gets the given color. The vehicle labels are recolored too.
     */
    public void setOtherTextsColor(int color, boolean isPromotionalAvailable) {
        ForegroundColorSpan newColor;
        newColor = new ForegroundColorSpan(color);
        // Duration stament
        if (priceInfoIndex > -1) {
            travelInfoBuilder.setSpan(newColor, 2, priceInfoIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            travelInfoBuilder.setSpan(newColor, 2, travelInfoBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // sets default price icon and color;
        if (isPromotionalAvailable) {
            setPricePromotional(isPromotionalAvailable);
        }else{
            travelInfoBuilder.setSpan(new ForegroundColorSpan(color), priceInfoIndex + 2, travelInfoBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
        }
        
        travelInfoTimeTextView.setText(travelInfoBuilder);

        for (int i = 0; i < vehiclesListView.getChildCount(); i++) {
            if (vehiclesListView.getChildAt(i) instanceof TextView) {
                ((TextView) vehiclesListView.getChildAt(i)).setTextColor(color);
            }
        }
    }

    public void setResultBackgroundColor(Integer color) {

        // A null color restores the default background; the borders remain because only the inner
        // drawable is replaced.
        if (color != null) {
            // set colored background
            ColorDrawable colorDrawable = new ColorDrawable(color);
            setResultBackgroundDrawable(colorDrawable);
        } else {
            setResultBackgroundDrawable(defaultBackground);
        }

    }

    public void setResultBackgroundDrawable(Drawable drawable) {
        if (backgroundDrawable != null) {
            backgroundDrawable.setBackground(drawable);
        }
    }

    public void showAutopromotionIcon(Bitmap iconBitmap) {
        // Either view may be missing from the inflated layout, so each one is checked before use.
        if (autopromotionImageLayout != null) {
            autopromotionImageLayout.setVisibility(View.VISIBLE);
        }
        if (autopromotionIcon != null) {
            autopromotionIcon.setVisibility(View.VISIBLE);
            autopromotionIcon.setImageBitmap(iconBitmap);
        }
    }

    public void hideAutopromotionIcon() {
        if (autopromotionIcon != null) {
            autopromotionIcon.setVisibility(View.GONE);
            autopromotionIcon.setImageBitmap(null);
        }
        if (autopromotionImageLayout != null) {
            autopromotionImageLayout.setVisibility(View.GONE);
        }
    }

    public void fillLeftBorderLine(Integer color, Float width, boolean dashed) {
        // A side border is drawn only when both color and width are given; the width is in dp and
        // is converted to pixels.
        boolean isVisible = color != null && width != null;
        fillBorder(3, isVisible, color, width != null ? (int) ViewUtils.dp2px(getContext(), width) : 0, dashed);
    }

    public void fillRightBorderLine(Integer color, Float width, boolean dashed) {
        boolean isVisible = color != null && width != null;
        fillBorder(4, isVisible, color, width != null ? (int) ViewUtils.dp2px(getContext(), width) : 0, dashed);
    }

    private void fillLongTimeTicket(boolean visible) {
        longTimeTicketInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Padding follows the current left, right and bottom border widths, with zero top padding, so
     * call this after the borders are set. For example, a 2px left border and a 1px bottom border
     * give padding 2, 0, 0, 1.
     */
    public void adjustItemPadding() {
        // set padding equal to border widths
        setPadding(backgroundDrawable.getLeftBorderWidth(), 0, backgroundDrawable.getRightBorderWidth(), backgroundDrawable.getBottomBorderWidth());
    }
}
