/*
 * Groups the person-name definitions for one country by writing script, alongside a default script
 * code, an optional validation pattern string and an optional length limit. The base DataObject
 * parses the JSON using CountryLanguageGroupPropertySet, and the constructor copies each parsed
 * member into a field by its key, after which the getters only return those fields. Each script
 * entry is itself a DefinedCountryLanguageType, so one group can carry capture and display rules
 * for several scripts at once.
 */
package com.paypal.android.foundation.i18n.model.personname;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

// Name definitions per script, keyed by script code, plus the default script and input limits.
public class DefinedCountryLanguageGroup extends DataObject {
    /**
     * Fields are assigned only in the constructor; each script field holds whatever the parser
     * produced for its key.
     */
    private DefinedCountryLanguageType arab ;
    private DefinedCountryLanguageType bopo;
    private DefinedCountryLanguageType cyrl;
    private DefinedCountryLanguageType greek;
    private DefinedCountryLanguageType hai;
    private DefinedCountryLanguageType hang;
    private DefinedCountryLanguageType hans;
    private DefinedCountryLanguageType hant ;
    private DefinedCountryLanguageType hebrew;
    private DefinedCountryLanguageType hira ;
    private DefinedCountryLanguageType hrkt;
    private DefinedCountryLanguageType jpan;
    private DefinedCountryLanguageType kana;
    private DefinedCountryLanguageType kore;
    private DefinedCountryLanguageType latn;
    /**
     * Default script code as a plain string; nothing in this class maps it to one of the script
     * fields, so that lookup is left to callers.
     */
    private String defaultScript;
    /**
     * Kept as text; this class never compiles or applies it.
     */
    private String regex;
    /**
     * Boxed, so the field can hold null; a caller unboxing it to int must check for null first.
     */
    private Integer maxLength;


    @Override
    protected Class propertySetClass() {
        return CountryLanguageGroupPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * getObject is called only after super has received the JSON and parsing context, so the
     * values come through the base class by key.
     */
    protected DefinedCountryLanguageGroup(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Each cast assumes the model property for that key was declared with
        // DefinedCountryLanguageType.class; a mismatch between a key's declaration and its cast
        // would throw ClassCastException here.
        arab = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_arab);
        bopo = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_bopo);
        cyrl = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_cyrl);
        greek = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_greek);
        hai = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_hai);
        hang = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_hang);
        hans = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_hans);
        hant = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_hant);
        hebrew = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_hebrew);
        hira = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_hira);
        hrkt = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_hrkt);
        jpan = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_jpan);
        kana = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_kana);
        kore = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_kore);
        latn = (DefinedCountryLanguageType) getObject(CountryLanguageGroupPropertySet.KEY_latn);;

        defaultScript = (String) getObject(CountryLanguageGroupPropertySet.KEY_defaultScript);;
        regex = (String) getObject(CountryLanguageGroupPropertySet.KEY_regex);;
        // The cast needs the parsed number to be an Integer instance; any other Number subclass
        // for maxLength would make construction throw ClassCastException.
        maxLength = (Integer) getObject(CountryLanguageGroupPropertySet.KEY_maxLength);
    }

    /**
     * Script getters return the definition parsed for their key; because every script property is
     * optional, callers should be ready for a script the JSON leaves out.
     */
    public DefinedCountryLanguageType getArab() {
        return arab;
    }

    public DefinedCountryLanguageType getBopo() {
        return bopo;
    }

    public DefinedCountryLanguageType getCyrl() {
        return cyrl;
    }

    public DefinedCountryLanguageType getGreek() {
        return greek;
    }

    public DefinedCountryLanguageType getHai() {
        return hai;
    }

    public DefinedCountryLanguageType getHang() {
        return hang;
    }

    public DefinedCountryLanguageType getHans() {
        return hans;
    }

    public DefinedCountryLanguageType getHant() {
        return hant;
    }

    public DefinedCountryLanguageType getHebrew() {
        return hebrew;
    }

    public DefinedCountryLanguageType getHira() {
        return hira;
    }

    public DefinedCountryLanguageType getHrkt() {
        return hrkt;
    }

    public DefinedCountryLanguageType getJpan() {
        return jpan;
    }

    public DefinedCountryLanguageType getKana() {
        return kana;
    }

    public DefinedCountryLanguageType getKore() {
        return kore;
    }

    public DefinedCountryLanguageType getLatn() {
        return latn;
    }

    /**
     * The only member declared required in this group; the script entries, pattern and limit may
     * be absent from the JSON.
     */
    public String getDefaultScript() {
        return defaultScript;
    }

    public String getRegex() {
        return regex;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    /**
     * Declares the JSON contract for the group: fifteen optional script models, a required default
     * script string, an optional pattern string and an optional number. The constant values are
     * the JSON member names, and the constructor above reads through these same constants, so
     * renaming a value changes what JSON is read.
     */
    public static class CountryLanguageGroupPropertySet extends PropertySet {
        public static final String KEY_arab = "Arab";
        public static final String KEY_bopo = "Bopo";
        public static final String KEY_cyrl = "Cyrl";
        public static final String KEY_greek = "Greek";
        public static final String KEY_hai = "Hai";
        public static final String KEY_hang = "Hang";
        public static final String KEY_hans = "Hans";
        public static final String KEY_hant = "Hant";
        /**
         * The field and getter are named hebrew, but the JSON member read is the four-letter
         * script code given here.
         */
        public static final String KEY_hebrew = "Hebr";
        public static final String KEY_hira = "Hira";
        public static final String KEY_hrkt = "Hrkt";
        public static final String KEY_jpan = "Jpan";
        public static final String KEY_kana = "Kana";
        public static final String KEY_kore = "Kore";
        public static final String KEY_latn = "Latn";
        public static final String KEY_defaultScript = "defaultScript";
        /**
         * The JSON member name differs from the field name regex; only this string decides which
         * member is read.
         */
        public static final String KEY_regex = "validRegExString";
        public static final String KEY_maxLength = "maxLength";

        @Override
        protected void defineProperties() {
            // Calling super first keeps any properties the base PropertySet defines before this
            // group's own are added.
            super.defineProperties();
            // Script entries are nested models, each parsed as a DefinedCountryLanguageType with
            // its own property set; optional lets a group carry only the scripts it needs.
            addProperty(Property.modelProperty(KEY_arab,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_bopo,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_cyrl,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_greek,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_hai,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_hang,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_hans,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_hant,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_hebrew,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_hira,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_hrkt,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_jpan,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_kana,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_kore,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.modelProperty(KEY_latn,
                    DefinedCountryLanguageType.class,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.stringProperty(KEY_defaultScript,
                    PropertyTraits.traits().required(),
                    null));
            addProperty(Property.stringProperty(KEY_regex,
                    PropertyTraits.traits().optional(),
                    null));
            // The limit is declared as a generic number property, while the constructor casts its
            // value to Integer.
            addProperty(Property.numberProperty(KEY_maxLength,
                    PropertyTraits.traits().optional(),
                    null));
        }
    }
}
