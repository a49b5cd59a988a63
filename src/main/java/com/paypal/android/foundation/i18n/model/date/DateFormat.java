package com.paypal.android.foundation.i18n.model.date;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.i18n.model.FormatAdapter;

/**
 * Process-wide date format, created once in the static block and replaced by reset().
 */
public class DateFormat extends FormatAdapter {
    private final static DebugLogger logger = DebugLogger.getLogger(DateFormat.class);
    protected DefinedDatePatterns mDefinedDatePatterns;
    protected DefinedDateLabels mDefinedDateLabels;
    protected static DateFormat sDateFormat = null;

    static {
        sDateFormat = new DateFormat();
    }


    /**
     * Hide constructor
     */
    protected DateFormat(){

    }

    /**
     * Get the instance of the current date format.
     *
     * @return DateFormat
     */
    public static DateFormat getInstance() {
        // reset() swaps in a new object, so an instance fetched before a reset keeps the old
        // patterns and labels.
        return sDateFormat;
    }

    /**
     * Reset the date format.
     */
    public static void reset(){
        // A new instance starts with no patterns or labels, so isLoaded() is false until both
        // setters run again.
        sDateFormat = null;
        sDateFormat = new DateFormat();
    }

    /**
     * Override the super's isLoaded method to require the date patterns and labels are loaded.
     * @return Whether the object is loaded.
     */
    @Override
    public boolean isLoaded() {
        // True only when the inherited checks pass, country and locale are set, and both
        // setDefinedDatePatterns and setDefinedDateLabels have received non-null values.
        return super.isLoaded()
                && country != null
                && locale != null
                && mDefinedDatePatterns != null
                && mDefinedDateLabels != null;
    }

    public DefinedDatePatterns getDefinedDatePatterns() {
        return mDefinedDatePatterns;
    }

    public void setDefinedDatePatterns(DefinedDatePatterns definedDatePatterns) {
        mDefinedDatePatterns = definedDatePatterns;
    }

    public DefinedDateLabels getDefinedDateLabels() {
        return mDefinedDateLabels;
    }

    public void setDefinedDateLabels(DefinedDateLabels definedDateLabels) {
        this.mDefinedDateLabels = definedDateLabels;
    }
}
