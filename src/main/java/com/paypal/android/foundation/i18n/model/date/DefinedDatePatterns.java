/*
 * Holds a set of named date and time pattern strings taken from a JSON object through the
 * DataObject model framework. The nested property set declares every pattern name as a required
 * string property. The outer class reads each name into its own final field while it is being
 * built, and returns that value unchanged from a matching get_ accessor. propertySetClass ties the
 * two together. All 58 names must appear in three places: as a key constant, as a field
 * initializer that reads that constant, and as a literal in defineProperties. A name left out of
 * any of these drops out of the model without a compile error.
 */
package com.paypal.android.foundation.i18n.model.date;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * The model is read-only once built. There are no setters, every field is final, and
 * mutableObjectClass names no mutable counterpart, so a caller that needs other patterns has to
 * construct a new instance from fresh JSON.
 */
public class DefinedDatePatterns extends DataObject{

    /**
     * Each field initializer calls getString with the matching key constant. Java runs field
     * initializers after super(object, context) returns and before any later constructor code, so
     * the superclass constructor must already have taken in the JSON values that getString reads.
     * The results are cached in final fields, so the getters always return what was read at
     * construction time, even if the underlying data changes later.
     */
    private final String dateFull = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_dateFull);
    private final String dateFullTimeMedium = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_dateFullTimeMedium);
    private final String dateFullTimeShort = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_dateFullTimeShort);
    private final String dateLong = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_dateLong);
    private final String dateLongTimeShort = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_dateLongTimeShort);
    private final String dateMedium = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_dateMedium);
    private final String dateShort = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_dateShort);
    /**
     * The datetime group is read the same way as the date and time groups above. Nothing in this
     * class combines a date pattern with a time pattern, so each combined form comes straight from
     * its own JSON key.
     */
    private final String datetimeFull = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_datetimeFull);
    private final String datetimeLong = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_datetimeLong);
    private final String datetimeMedium = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_datetimeMedium);
    private final String datetimeShort = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_datetimeShort);
    private final String timeFull = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_timeFull);
    private final String timeLong = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_timeLong);
    private final String timeMedium = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_timeMedium);
    private final String timeShort = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_timeShort);
    /**
     * From here on, field names are the same strings as their JSON keys, including single-letter
     * ones such as E, H, M, d, h and y. Letter case matters: Ehm and EHm, and hms and Hms, are
     * separate keys with separate fields, and mixing them up compiles without complaint.
     */
    private final String E = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_E);
    private final String EHm = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_EHm);
    private final String EHms = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_EHms);
    private final String Ed = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Ed);
    private final String Ehm = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Ehm);
    private final String Ehms = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Ehms);
    private final String Gy = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Gy);
    private final String GyMMM = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_GyMMM);
    private final String GyMMMEd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_GyMMMEd);
    private final String GyMMMd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_GyMMMd);
    private final String H = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_H);
    private final String Hm = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Hm);
    private final String Hms = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Hms);
    private final String Hmsv = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Hmsv);
    private final String Hmv = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Hmv);
    /**
     * M and MMM, and yMM and yMMM, are separate keys. A field whose initializer points at the
     * wrong but similar constant would still compile, so check any edit against the key constant
     * it reads.
     */
    private final String M = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_M);
    private final String MEd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_MEd);
    private final String MMM = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_MMM);
    private final String MMMEd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_MMMEd);
    private final String MMMMd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_MMMMd);
    private final String MMMMdd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_MMMMdd);
    private final String MMMd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_MMMd);
    private final String MMMdd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_MMMdd);
    private final String Md = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_Md);
    /**
     * The lowercase single-letter and h-prefixed fields are declared after Md. Their getters,
     * however, come at the very end of the getter list, so the field order and the getter order do
     * not match here.
     */
    private final String d = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_d);
    private final String h = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_h);
    private final String hm = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_hm);
    private final String hms = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_hms);
    private final String hmsv = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_hmsv);
    private final String hmv = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_hmv);
    private final String ms = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_ms);
    /**
     * The y-prefixed fields run through yyyyMMMM, the last field. Each one still reads only its
     * own key and nothing else.
     */
    private final String y = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_y);
    private final String yM = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yM);
    private final String yMEd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yMEd);
    private final String yMM = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yMM);
    private final String yMMM = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yMMM);
    private final String yMMMEd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yMMMEd);
    private final String yMMMd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yMMMd);
    private final String yMMdd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yMMdd);
    private final String yMd = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yMd);
    private final String yQQQ = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yQQQ);
    private final String yQQQQ = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yQQQQ);
    private final String yyyyMMMM = this.getString(DefinedDatePatternsPropertySet.KEY_DefinedDatePatterns_yyyyMMMM);

    /**
     * Returns the nested class itself rather than an instance of it. This is the only link in the
     * shown code between this model and the property definitions in
     * DefinedDatePatternsPropertySet, so replacing the nested class means changing this return
     * value too.
     */
    @Override
    protected Class propertySetClass() {
        return DefinedDatePatternsPropertySet.class;
    }

    /**
     * Returns null, so no mutable class is named for this model. This is in line with the absence
     * of any setters in this class.
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * The constructor is protected, so only code in this package or a subclass can call it
     * directly. Its body only passes the JSON object and parsing context to the superclass, and
     * the field initializers run right after that call.
     */
    protected DefinedDatePatterns(JSONObject object, ParsingContext context) {
        super(object, context);
    }

    /**
     * Each get_ accessor returns its cached field with no fallback or transformation. Whatever
     * getString produced for the key at construction time, including any absent value, is what the
     * caller receives.
     */
    public String get_dateFull() {
        return dateFull;
    }

    public String get_dateFullTimeMedium() {
        return dateFullTimeMedium;
    }

    public String get_dateFullTimeShort() {
        return dateFullTimeShort;
    }

    public String get_dateLong() {
        return dateLong;
    }

    public String get_dateLongTimeShort() {
        return dateLongTimeShort;
    }

    public String get_dateMedium() {
        return dateMedium;
    }

    public String get_dateShort() {
        return dateShort;
    }

    /**
     * The datetime getters return the combined patterns read from their own keys. They are not
     * assembled from the separate date and time getters.
     */
    public String get_datetimeFull() {
        return datetimeFull;
    }

    public String get_datetimeLong() {
        return datetimeLong;
    }

    public String get_datetimeMedium() {
        return datetimeMedium;
    }

    public String get_datetimeShort() {
        return datetimeShort;
    }

    public String get_timeFull() {
        return timeFull;
    }

    public String get_timeLong() {
        return timeLong;
    }

    public String get_timeMedium() {
        return timeMedium;
    }

    public String get_timeShort() {
        return timeShort;
    }

    /**
     * The short-named getters keep the key spelling after the get_ prefix, for example get_EHm for
     * key EHm. This makes it possible to find the JSON name from the method name alone.
     */
    public String get_E() {
        return E;
    }

    public String get_EHm() {
        return EHm;
    }

    public String get_EHms() {
        return EHms;
    }

    public String get_Ed() {
        return Ed;
    }

    public String get_Ehm() {
        return Ehm;
    }

    public String get_Ehms() {
        return Ehms;
    }

    public String get_Gy() {
        return Gy;
    }

    public String get_GyMMM() {
        return GyMMM;
    }

    public String get_GyMMMEd() {
        return GyMMMEd;
    }

    public String get_GyMMMd() {
        return GyMMMd;
    }

    public String get_H() {
        return H;
    }

    public String get_Hm() {
        return Hm;
    }

    public String get_Hms() {
        return Hms;
    }

    public String get_Hmsv() {
        return Hmsv;
    }

    public String get_Hmv() {
        return Hmv;
    }

    /**
     * get_M and get_MMM return different fields read from different keys. A longer name does not
     * fall back to the shorter one.
     */
    public String get_M() {
        return M;
    }

    public String get_MEd() {
        return MEd;
    }

    public String get_MMM() {
        return MMM;
    }

    public String get_MMMEd() {
        return MMMEd;
    }

    public String get_MMMMd() {
        return MMMMd;
    }

    public String get_MMMMdd() {
        return MMMMdd;
    }

    public String get_MMMd() {
        return MMMd;
    }

    public String get_MMMdd() {
        return MMMdd;
    }

    public String get_Md() {
        return Md;
    }

    /**
     * get_ms sits here, before get_y, even though its field is declared among the lowercase
     * fields. The getter order has no effect on behavior.
     */
    public String get_ms() {
        return ms;
    }

    public String get_y() {
        return y;
    }

    public String get_yM() {
        return yM;
    }

    public String get_yMEd() {
        return yMEd;
    }

    public String get_yMM() {
        return yMM;
    }

    public String get_yMMM() {
        return yMMM;
    }

    public String get_yMMMEd() {
        return yMMMEd;
    }

    public String get_yMMMd() {
        return yMMMd;
    }

    public String get_yMMdd() {
        return yMMdd;
    }

    public String get_yMd() {
        return yMd;
    }

    public String get_yQQQ() {
        return yQQQ;
    }

    public String get_yQQQQ() {
        return yQQQQ;
    }

    /**
     * get_yyyyMMMM returns the last field declared. Its key, yyyyMMMM, is also the last constant
     * and the last literal in defineProperties.
     */
    public String get_yyyyMMMM() {
        return yyyyMMMM;
    }

    /**
     * The getters for d, h, hm, hms, hmsv and hmv are placed after the y group instead of next to
     * their fields. Search by name rather than by position when adding or removing a pattern.
     */
    public String get_d() {
        return d;
    }

    public String get_h() {
        return h;
    }

    public String get_hm() {
        return hm;
    }

    public String get_hms() {
        return hms;
    }

    public String get_hmsv() {
        return hmsv;
    }

    public String get_hmv() {
        return hmv;
    }

    /**
     * Describes the JSON shape DefinedDatePatterns expects. It is a static nested class, so it
     * holds no reference to any model instance, and the framework reaches it only through
     * propertySetClass.
     */
    public static class DefinedDatePatternsPropertySet extends PropertySet{
        /**
         * Each constant's value is the JSON name read by the matching field initializer.
         * defineProperties repeats these same strings as literals rather than using the constants.
         * If a constant is renamed and its literal is not, the field will read a name that was
         * never defined.
         */
        public static final String KEY_DefinedDatePatterns_dateFull = "dateFull";
        public static final String KEY_DefinedDatePatterns_dateFullTimeMedium = "dateFullTimeMedium";
        public static final String KEY_DefinedDatePatterns_dateFullTimeShort = "dateFullTimeShort";
        public static final String KEY_DefinedDatePatterns_dateLong = "dateLong";
        public static final String KEY_DefinedDatePatterns_dateLongTimeShort = "dateLongTimeShort";
        public static final String KEY_DefinedDatePatterns_dateMedium = "dateMedium";
        public static final String KEY_DefinedDatePatterns_dateShort = "dateShort";
        public static final String KEY_DefinedDatePatterns_datetimeFull = "datetimeFull";
        public static final String KEY_DefinedDatePatterns_datetimeLong = "datetimeLong";
        public static final String KEY_DefinedDatePatterns_datetimeMedium = "datetimeMedium";
        public static final String KEY_DefinedDatePatterns_datetimeShort = "datetimeShort";
        public static final String KEY_DefinedDatePatterns_timeFull = "timeFull";
        public static final String KEY_DefinedDatePatterns_timeLong = "timeLong";
        public static final String KEY_DefinedDatePatterns_timeMedium = "timeMedium";
        public static final String KEY_DefinedDatePatterns_timeShort = "timeShort";
        /**
         * From here the key values are short and case-sensitive. E, Ed, EHm and Ehm are four
         * distinct names, so when adding a key, copy it exactly rather than retyping it.
         */
        public static final String KEY_DefinedDatePatterns_E = "E";
        public static final String KEY_DefinedDatePatterns_EHm = "EHm";
        public static final String KEY_DefinedDatePatterns_EHms = "EHms";
        public static final String KEY_DefinedDatePatterns_Ed = "Ed";
        public static final String KEY_DefinedDatePatterns_Ehm = "Ehm";
        public static final String KEY_DefinedDatePatterns_Ehms = "Ehms";
        public static final String KEY_DefinedDatePatterns_Gy = "Gy";
        public static final String KEY_DefinedDatePatterns_GyMMM = "GyMMM";
        public static final String KEY_DefinedDatePatterns_GyMMMEd = "GyMMMEd";
        public static final String KEY_DefinedDatePatterns_GyMMMd = "GyMMMd";
        public static final String KEY_DefinedDatePatterns_H = "H";
        public static final String KEY_DefinedDatePatterns_Hm = "Hm";
        public static final String KEY_DefinedDatePatterns_Hms = "Hms";
        public static final String KEY_DefinedDatePatterns_Hmsv = "Hmsv";
        public static final String KEY_DefinedDatePatterns_Hmv = "Hmv";
        public static final String KEY_DefinedDatePatterns_M = "M";
        public static final String KEY_DefinedDatePatterns_MEd = "MEd";
        public static final String KEY_DefinedDatePatterns_MMM = "MMM";
        public static final String KEY_DefinedDatePatterns_MMMEd = "MMMEd";
        public static final String KEY_DefinedDatePatterns_MMMMd = "MMMMd";
        public static final String KEY_DefinedDatePatterns_MMMMdd = "MMMMdd";
        public static final String KEY_DefinedDatePatterns_MMMd = "MMMd";
        public static final String KEY_DefinedDatePatterns_MMMdd = "MMMdd";
        public static final String KEY_DefinedDatePatterns_Md = "Md";
        /**
         * d, h, hm, hms, hmsv, hmv and ms come after Md here and in the field list, but not in the
         * getter list.
         */
        public static final String KEY_DefinedDatePatterns_d = "d";
        public static final String KEY_DefinedDatePatterns_h = "h";
        public static final String KEY_DefinedDatePatterns_hm = "hm";
        public static final String KEY_DefinedDatePatterns_hms = "hms";
        public static final String KEY_DefinedDatePatterns_hmsv = "hmsv";
        public static final String KEY_DefinedDatePatterns_hmv = "hmv";
        public static final String KEY_DefinedDatePatterns_ms = "ms";
        /**
         * The y-prefixed keys are listed in the same order in the constants, the fields and
         * defineProperties. This makes a line-by-line comparison of the three lists
         * straightforward.
         */
        public static final String KEY_DefinedDatePatterns_y = "y";
        public static final String KEY_DefinedDatePatterns_yM = "yM";
        public static final String KEY_DefinedDatePatterns_yMEd = "yMEd";
        public static final String KEY_DefinedDatePatterns_yMM = "yMM";
        public static final String KEY_DefinedDatePatterns_yMMM = "yMMM";
        public static final String KEY_DefinedDatePatterns_yMMMEd = "yMMMEd";
        public static final String KEY_DefinedDatePatterns_yMMMd = "yMMMd";
        public static final String KEY_DefinedDatePatterns_yMMdd = "yMMdd";
        public static final String KEY_DefinedDatePatterns_yMd = "yMd";
        public static final String KEY_DefinedDatePatterns_yQQQ = "yQQQ";
        public static final String KEY_DefinedDatePatterns_yQQQQ = "yQQQQ";
        public static final String KEY_DefinedDatePatterns_yyyyMMMM = "yyyyMMMM";

        /**
         * Registers one definition per pattern name. Calling super.defineProperties first keeps
         * any inherited definitions in place before these are added.
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Each definition is a string property built with PropertyTraits.traits().required()
            // and a null final argument. Every one of them uses the same traits, so no pattern is
            // treated as optional here. To make one optional, change only its own line.
            this.addProperty(Property.stringProperty("dateFull", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("dateFullTimeMedium", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("dateFullTimeShort", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("dateLong", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("dateLongTimeShort", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("dateMedium", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("dateShort", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("datetimeFull", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("datetimeLong", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("datetimeMedium", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("datetimeShort", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("timeFull", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("timeLong", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("timeMedium", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("timeShort", PropertyTraits.traits().required(), null));
            // The short names are registered with the same required traits as the named styles
            // above. The literal here must match the corresponding KEY_ constant character for
            // character, case included.
            this.addProperty(Property.stringProperty("E", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("EHm", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("EHms", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Ed", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Ehm", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Ehms", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Gy", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("GyMMM", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("GyMMMEd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("GyMMMd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("H", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Hm", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Hms", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Hmsv", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Hmv", PropertyTraits.traits().required(), null));
            // M, MEd and the MMM family are each registered on their own line. Leaving a line out
            // would leave its field reading a name that defineProperties never declared.
            this.addProperty(Property.stringProperty("M", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("MEd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("MMM", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("MMMEd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("MMMMd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("MMMMdd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("MMMd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("MMMdd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("Md", PropertyTraits.traits().required(), null));
            // The lowercase group is registered in the same order as its constants, which keeps
            // the two lists easy to compare when checking that every key is defined.
            this.addProperty(Property.stringProperty("d", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("h", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("hm", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("hms", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("hmsv", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("hmv", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("ms", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("y", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yM", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yMEd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yMM", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yMMM", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yMMMEd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yMMMd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yMMdd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yMd", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yQQQ", PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty("yQQQQ", PropertyTraits.traits().required(), null));
            // yyyyMMMM is the last definition. A new pattern needs a line here, a new KEY_
            // constant, a new field initializer and a new getter; missing any one of these still
            // compiles.
            this.addProperty(Property.stringProperty("yyyyMMMM", PropertyTraits.traits().required(), null));
        }
    }
}
