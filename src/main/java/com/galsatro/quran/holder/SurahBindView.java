/*
 * Turns the rows of one Quran reading list into RecyclerView views, with four row kinds: surah
 * title headers, juz headers, verse rows and a bismillah header. getItemViewType picks the kind
 * from the row object's class, onCreateVH inflates the layout for that kind, and bindView fills it
 * by checking which holder class it got. Verse rows show the Arabic text coloured by tajweed rules
 * through generateTajweed. Their "more" button opens a popup menu, and the chosen menu id is
 * passed on with the row position to the listener set through setOnClickItemListener.
 */
package com.galsatro.quran.holder;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.galsatro.quran.R;
import com.galsatro.quran.dao.SurahDao;
import com.galsatro.quran.object.HeaderQuranBean;
import com.galsatro.quran.utilities.CustomTypefaceSpan;
import com.galsatro.quran.utilities.TextUtils;
import com.galsatro.quran.utilities.tajweed.exporter.HtmlExporter;
import com.galsatro.quran.utilities.tajweed.model.Result;
import com.galsatro.quran.utilities.tajweed.model.ResultUtil;
import com.galsatro.quran.utilities.tajweed.model.TajweedRule;
import com.galsatro.quran.widget.PopupMenuWindow;
import com.bradetro.appmodule.base.adapter.recyclerview.AttachViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SurahBindView extends AttachViewHolder<RecyclerView.ViewHolder> {
    /**
     * Gets the adapter position and the popup menu id when a verse row's menu item is picked; may
     * be null, in which case picks are ignored.
     */
    private OnClickListener onItemClickedListener;

    /**
     * View-type codes shared by getItemViewType and onCreateVH; the two methods must map them to
     * the same holders.
     */
    private final int VIEW_BISMILLAH = 1;
    private final int VIEW_SURAH = 2;
    private final int VIEW_JUZ = 3;
    private final int VIEW_HEADER = 0;

    public interface OnClickListener {
        void onClicked(int position, int option);
    }

    /**
     * Any viewType other than header, surah or juz, including VIEW_BISMILLAH, falls to the last
     * branch and gets the bismillah layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType) {
        if (viewType == VIEW_HEADER) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_title_quran, parent, false);

            return new TitleViewHolder(view);
        } else if (viewType == VIEW_SURAH) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_read_surah, parent, false);

            return new SurahViewHolder(view);
        } else if (viewType == VIEW_JUZ) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_juz_header, parent, false);

            return new JuzHeaderViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header_bismillah, parent, false);

            return new headerViewHolder(view);
        }
    }

    /**
     * Returns this so the call can be chained when the binder is built.
     */
    public SurahBindView setOnClickItemListener(OnClickListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
        return this;
    }

    /**
     * The cast of data in each branch relies on getItemViewType having chosen the holder from the
     * same object's class.
     */
    @Override
    public void bindView(RecyclerView.ViewHolder holder, final int position, Object data) {
        if (holder instanceof SurahViewHolder) {
            SurahDao bean = (SurahDao) data;
            SurahViewHolder view = (SurahViewHolder) holder;

            view.ayatCountTxt.setText(bean.getAyat() + "");
            view.arabicTxt.setText(generateTajweed(holder.itemView.getContext() , bean.getQuranText() , bean.getAyat()));
            view.translateLatinTxt.setText(bean.getAyat() + ". " + bean.getTranlasiLatin());
            view.translateTxt.setText(bean.getAyat() + ". " + bean.getTranslateIn());

            // Icons and background are set in both branches because holders are recycled, so a row
            // would otherwise keep the state of the verse it showed before.
            if(bean.getBookmarkDao() != null ){
                view.checkedImg.setVisibility(bean.getBookmarkDao().getIsChecked() == 1 ? View.VISIBLE : View.GONE);
                view.favoriteImg.setVisibility(bean.getBookmarkDao().getIsFavorite() == 1 ? View.VISIBLE : View.GONE);
                view.notesImg.setVisibility(bean.getBookmarkDao().getIsNote() == 1 ? View.VISIBLE : View.GONE);
            }else{
                view.checkedImg.setVisibility(View.GONE);
                view.favoriteImg.setVisibility(View.GONE);
                view.notesImg.setVisibility(View.GONE);
            }

            // getAyat must be a decimal integer string or parseInt throws; even verse numbers such
            // as 4 get odd_color and odd ones such as 5 get white, so the colours alternate down
            // the list.
            if(Integer.parseInt(bean.getAyat()) % 2 == 0){
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext() , R.color.odd_color));
            }else{
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext() , R.color.white));
            }
            // The position is captured at bind time, so the popup reports the row's position as of
            // its last bind.
            view.moreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPopupMenu(holder.itemView.getContext() , position , v);
                }
            });
        } else if (holder instanceof TitleViewHolder) {
            HeaderQuranBean bean = (HeaderQuranBean) data;
            TitleViewHolder view = (TitleViewHolder) holder;

            view.ayatCountTxt.setText(bean.getAyatCount());
            view.surahNameTxt.setText(bean.getSurahName());
            view.lokasiTxtTxt.setText(bean.getType());
            view.translateTxt.setText(bean.getTranslateSurah());
        } else if (holder instanceof JuzHeaderViewHolder) {
            // Juz rows are plain String objects holding the juz number, for example "3", shown as
            // "Juz 3" and again in Arabic digits.
            String juzNumber = (String) data;
            JuzHeaderViewHolder view = (JuzHeaderViewHolder) holder;

            view.juzTxt.setText("Juz " + juzNumber);
            view.numberArabTxt.setText(TextUtils.ArabicNumber(juzNumber));
        }
    }

    /**
     * Anchors the popup at the button's top-left corner in screen coordinates, then relays the
     * chosen menu id to the row listener if one is set.
     */
    private void showPopupMenu(Context context, int position, View v) {
        int[] loc_int = new int[2];
        v.getLocationOnScreen(loc_int);

        Point tapCoord = new Point();
        tapCoord.x = loc_int[0];
        tapCoord.y = loc_int[1];

        PopupMenuWindow propertiesPopup = new PopupMenuWindow(context);
        propertiesPopup.setOnClickListener(new PopupMenuWindow.OnClickListener() {
            @Override
            public void onClicked(int menu) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onClicked(position, menu);
                }
            }
        });
        propertiesPopup.show(tapCoord);
    }

    /**
     * Runs every Madani tajweed rule over the verse, sorts the combined matches, and has
     * HtmlExporter turn text plus matches into HTML. The ayah number in ornate brackets is
     * appended, and the HTML is parsed into styled text. The first text.length() characters get
     * the qalammajeed typeface. The rest, the space and bracketed number, gets the majeed typeface
     * at 70% size. For a 20-character verse and a 25-character parsed result, that is 0 to 20 and
     * then 20 to 25.
     */
    private SpannableString generateTajweed(Context context, String text, String ayat) {
        HtmlExporter htmlExporter = new HtmlExporter();

        List<TajweedRule> rules = TajweedRule.MADANI_RULES;
        List<Result> results = new ArrayList<>();
        for (TajweedRule rule : rules) {
            results.addAll(rule.rule.checkAyah(text));
        }
        // Results from separate rules are concatenated in rule order, so they are sorted here
        // before export.
        ResultUtil.INSTANCE.sort(results);

        htmlExporter.export(text, results);

        // Both typefaces are loaded from assets on every bind of a verse row.
        Typeface tfSymbol = Typeface.createFromAsset(context.getAssets(), "fonts/qalammajeed.ttf");
        Typeface tfArab = Typeface.createFromAsset(context.getAssets(), "fonts/majeed.ttf");

        // Verse text followed by the ayah number inside ornate parentheses
        String finalText = htmlExporter.onOutputCompleted() + " " + String.format("\uFD3F%s\uFD3E", TextUtils.ArabicNumber(ayat));
        Spanned simpleText = Html.fromHtml(finalText);
        SpannableString spanString = new SpannableString(simpleText);
        spanString.setSpan (new CustomTypefaceSpan("", tfSymbol), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan (new CustomTypefaceSpan("", tfArab), text.length(), simpleText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(new RelativeSizeSpan(0.7f), text.length(), simpleText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        return spanString;
    }

    /**
     * Decides the row kind from the data object's class; an object of any other type, or null,
     * becomes VIEW_BISMILLAH.
     */
    @Override
    public int getItemViewType(int position, Object data, int viewType) {
        if (data instanceof SurahDao) {
            return VIEW_SURAH;
        } else if (data instanceof HeaderQuranBean) {
            return VIEW_HEADER;
        } else if (data instanceof String) {
            return VIEW_JUZ;
        } else {
            return VIEW_BISMILLAH;
        }
    }

    /**
     * Holds the views of one verse row, looked up once when the row is inflated.
     */
    public class SurahViewHolder extends RecyclerView.ViewHolder {
        TextView arabicTxt, ayatCountTxt, translateLatinTxt, translateTxt;
        RelativeLayout frameTitleLayout;
        LinearLayout mainLayout;
        ImageButton moreBtn;

        ImageView checkedImg , favoriteImg, notesImg ;

        public SurahViewHolder(View view) {
            super(view);
            arabicTxt = view.findViewById(R.id.arabicTxt);
            translateLatinTxt = view.findViewById(R.id.translateLatinTxt);
            translateTxt = view.findViewById(R.id.translateTxt);
            ayatCountTxt = view.findViewById(R.id.ayatCountTxt);
            frameTitleLayout = view.findViewById(R.id.frameTitleLayout);
            mainLayout = view.findViewById(R.id.mainLayout);

            moreBtn = view.findViewById(R.id.moreBtn);

            checkedImg = view.findViewById(R.id.checkedImg);
            favoriteImg = view.findViewById(R.id.favoriteImg);
            notesImg = view.findViewById(R.id.notesImg);
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView surahNameTxt, lokasiTxtTxt, ayatCountTxt, translateTxt;

        public TitleViewHolder(View view) {
            super(view);
            surahNameTxt = view.findViewById(R.id.surahNameTxt);
            lokasiTxtTxt = view.findViewById(R.id.lokasiTxtTxt);
            ayatCountTxt = view.findViewById(R.id.ayatCountTxt);
            translateTxt = view.findViewById(R.id.translateTxt);
        }
    }

    /**
     * The bismillah row shows only its fixed layout, so its holder keeps no views.
     */
    public class headerViewHolder extends RecyclerView.ViewHolder {
        public headerViewHolder(View view) {
            super(view);
        }
    }

    public class JuzHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView juzTxt, numberArabTxt;

        public JuzHeaderViewHolder(View view) {
            super(view);
            juzTxt = view.findViewById(R.id.juzTxt);
            numberArabTxt = view.findViewById(R.id.numberArabTxt);
        }
    }
}
