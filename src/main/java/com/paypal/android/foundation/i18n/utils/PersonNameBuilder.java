/*
 * Turns locale name-format data held by the PersonNameFormat singleton into placeholder templates
 * such as "(SURNAME), (GIVENNAME)", then fills those templates with the parts of a
 * MutablePersonName. getFormatTemplate first resolves the language type for a script, falling back
 * to the group's default script. It then converts that type's element list for the requested
 * format type into a template through parseNameFields and mapField, and caches the template in the
 * singleton's formatters map. applyTemplate substitutes each placeholder and drops empty ones
 * together with the separator that follows them. assembleNameDisplay gathers the capture fields,
 * labels, regex and maximum length for a script.
 */
package com.paypal.android.foundation.i18n.utils;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.MutablePersonName;
import com.paypal.android.foundation.i18n.PersonNameFormatter.NameFormatScriptEnum;
import com.paypal.android.foundation.i18n.PersonNameFormatter.NameFormatTypeEnum;
import com.paypal.android.foundation.i18n.model.personname.DefinedCountryLanguageGroup;
import com.paypal.android.foundation.i18n.model.personname.DefinedCountryLanguageType;
import com.paypal.android.foundation.i18n.model.personname.DefinedDisplayPersonName;
import com.paypal.android.foundation.i18n.model.personname.DefinedPersonNameElement;
import com.paypal.android.foundation.i18n.model.personname.PersonNameDisplay;
import com.paypal.android.foundation.i18n.model.personname.PersonNameFormat;

import java.util.List;

/**
 * Every member is static and there are no instance fields; apart from the separator field, the
 * shared state lives in PersonNameFormat's singleton.
 */
public class PersonNameBuilder {
    /**
     * Placeholder tokens: mapField writes them into templates and applyTemplate replaces them. The
     * surrounding parentheses matter, because textAfter stops at '(' when it measures a separator.
     */
    private static final String TEMPLATE_PREFIX = "(PREFIX)";
    private static final String TEMPLATE_ALTNAME = "(ALTNAME)";
    private static final String TEMPLATE_GIVENNAME = "(GIVENNAME)";
    private static final String TEMPLATE_MIDDLENAME = "(MIDDLENAME)";
    private static final String TEMPLATE_NAMESUFFIX = "(NAMESUFFIX)";
    private static final String TEMPLATE_SURNAME = "(SURNAME)";
    private final static DebugLogger L = DebugLogger.getLogger(PersonNameBuilder.class);
    /**
     * Shared by all callers. It holds the last separator value other than a single space that
     * mapField has seen.
     */
    private static String separator;

    /**
     * Returns the template cached under nameFormatType when one exists; otherwise builds one,
     * caches it and returns it. The result is null when no language type resolves for the script,
     * when the chosen display list is null, or when the format type has no case in the switch
     * below.
     */
    public static String getFormatTemplate(NameFormatTypeEnum nameFormatType, NameFormatScriptEnum scriptNameFormatType) {
        CommonContracts.requireNonNull(nameFormatType);
        CommonContracts.requireNonNull(scriptNameFormatType);
        String nameFormat = PersonNameFormat.getInstance().getFormatters().get(nameFormatType);

        if (nameFormat == null) {
            DefinedCountryLanguageType definedCountryLanguageType = getLanguageTypeFromScript(scriptNameFormatType);
            if (null == definedCountryLanguageType) {
                // Null is returned after logging, so callers of getFormatTemplate must handle a
                // null template.
                L.error("Error in NameFormatter JSONs, no data found for %s in locale=%s", scriptNameFormatType,
                        PersonNameFormat.getInstance().getLocale().toString());
                nameFormat = null;
            } else {
                DefinedDisplayPersonName definedDisplayPersonName = definedCountryLanguageType.getDefinedDisplayPersonName();
                switch (nameFormatType) {
                    case TYPE_LEGAL:
                        nameFormat = parseNameFields(definedDisplayPersonName.getLegalDisplayPersonName());
                        break;
                    case TYPE_INTERNATIONAL:
                        nameFormat = parseNameFields(definedDisplayPersonName.getInternationalDisplayPersonName());
                        break;
                    case TYPE_FORMAL:
                        nameFormat = parseNameFields(definedDisplayPersonName.getFormalDisplayPersonName());
                        break;
                    case TYPE_INFORMAL:
                        nameFormat = parseNameFields(definedDisplayPersonName.getInformalDisplayPersonName());
                        break;
                    case TYPE_FULL:
                        nameFormat = parseNameFields(definedDisplayPersonName.getFullDisplayPersonName());
                        break;
                    case TYPE_BUSINESS_INFORMAL:
                        nameFormat = parseNameFields(definedDisplayPersonName.getBusinessInformalDisplayPersonName());
                        break;
                }
                // Only non-null templates go into the cache, so a missing template is looked up
                // again on every call.
                if (nameFormat != null) {
                    PersonNameFormat.getInstance().getFormatters().put(nameFormatType, nameFormat);
                }
            }
        }
        return nameFormat;
    }

    /**
     * Placeholders are filled in a fixed order: prefix, given name, middle name, surname, suffix,
     * alt name. Example with template "(GIVENNAME) (MIDDLENAME) (SURNAME)", given name "Ann", no
     * middle name and surname "Lee": the first step gives "Ann (MIDDLENAME) (SURNAME)". For the
     * empty middle name the trailing text is " ", so "(MIDDLENAME) " is removed, leaving "Ann
     * (SURNAME)". The surname step then gives "Ann Lee".
     */
    public static String applyTemplate(MutablePersonName personName, String personNameTemplate) {
        CommonContracts.requireNonNull(personName);
        CommonContracts.requireNonNull(personNameTemplate);
        String result = personNameTemplate;
        result = fillInIfNonEmpty(result, TEMPLATE_PREFIX, personName.getPrefix());
        result = fillInIfNonEmpty(result, TEMPLATE_GIVENNAME, personName.getGivenName());
        result = fillInIfNonEmpty(result, TEMPLATE_MIDDLENAME, personName.getMiddleName());
        result = fillInIfNonEmpty(result, TEMPLATE_SURNAME, personName.getSurname());
        result = fillInIfNonEmpty(result, TEMPLATE_NAMESUFFIX, personName.getNameSuffix());
        result = fillInIfNonEmpty(result, TEMPLATE_ALTNAME, personName.getAltName());
        return result;
    }

    /**
     * Builds the descriptor for a name-capture form. The capture definition comes from the
     * language type resolved for the script, with the default-script fallback; the labels, regex
     * and maximum length come from the country-language group and do not depend on the script. The
     * resolved language type is dereferenced directly, so it must not be null here.
     */
    public static PersonNameDisplay assembleNameDisplay(NameFormatScriptEnum scriptNameFormatType) {
        CommonContracts.requireNonNull(scriptNameFormatType);
        PersonNameDisplay personNameDisplay = new PersonNameDisplay();
        personNameDisplay.setDefinedCapturePersonName(getLanguageTypeFromScript(scriptNameFormatType).getDefinedCapturePersonName());
        personNameDisplay.setDefinedPersonNameLabels(PersonNameFormat.getInstance().getDefinedPersonNameLabels());
        personNameDisplay.setRegEx(PersonNameFormat.getInstance().getDefinedCountryLanguageGroup().getRegex());
        personNameDisplay.setMaxLength(
                PersonNameFormat.getInstance().getDefinedCountryLanguageGroup().getMaxLength());
        return personNameDisplay;
    }

    /**
     * Classifies the whole name by its surname alone, through BuilderUtils.isLatin; the other name
     * parts are not examined.
     */
    public static boolean isLatinName(MutablePersonName mutablePersonName) {
        CommonContracts.requireNonNull(mutablePersonName);
        return BuilderUtils.isLatin(mutablePersonName.getSurname());
    }

    /**
     * Tries the script's own entry first, then the group's default script. The result is still
     * null when both are missing, a case getFormatTemplate logs.
     */
    private static DefinedCountryLanguageType getLanguageTypeFromScript(NameFormatScriptEnum nameFormatScriptEnum) {
        CommonContracts.requireNonNull(nameFormatScriptEnum);
        DefinedCountryLanguageType definedCountryLanguageType;
        definedCountryLanguageType = mapScript(nameFormatScriptEnum);
        if (definedCountryLanguageType == null) {
            definedCountryLanguageType = mapScript(NameFormatScriptEnum.SCRIPT_DEFAULT);
        }

        return definedCountryLanguageType;
    }

    /**
     * Maps each script constant to the matching getter on the country-language group; a getter can
     * return null when the locale data has no entry for that script. SCRIPT_DEFAULT goes through
     * the group's default-script string instead of a getter. Any constant with no case here
     * returns null.
     */
    private static DefinedCountryLanguageType mapScript(NameFormatScriptEnum nameFormatScriptEnum) {
        CommonContracts.requireNonNull(nameFormatScriptEnum);
        DefinedCountryLanguageType definedCountryLanguageType = null;
        DefinedCountryLanguageGroup definedCountryLanguageGroup =
                PersonNameFormat.getInstance().getDefinedCountryLanguageGroup();
        switch (nameFormatScriptEnum) {
            case SCRIPT_ARAB:
                definedCountryLanguageType = definedCountryLanguageGroup.getArab();
                break;
            case SCRIPT_BOPO:
                definedCountryLanguageType = definedCountryLanguageGroup.getBopo();
                break;
            case SCRIPT_CYRL:
                definedCountryLanguageType = definedCountryLanguageGroup.getCyrl();
                break;
            case SCRIPT_GREEK:
                definedCountryLanguageType = definedCountryLanguageGroup.getGreek();
                break;
            case SCRIPT_HAI:
                definedCountryLanguageType = definedCountryLanguageGroup.getHai();
                break;
            case SCRIPT_HANG:
                definedCountryLanguageType = definedCountryLanguageGroup.getHang();
                break;
            case SCRIPT_HANS:
                definedCountryLanguageType = definedCountryLanguageGroup.getHans();
                break;
            case SCRIPT_HANT:
                definedCountryLanguageType = definedCountryLanguageGroup.getHant();
                break;
            case SCRIPT_HEBREW:
                definedCountryLanguageType = definedCountryLanguageGroup.getHebrew();
                break;
            case SCRIPT_HIRA:
                definedCountryLanguageType = definedCountryLanguageGroup.getHira();
                break;
            case SCRIPT_HRKT:
                definedCountryLanguageType = definedCountryLanguageGroup.getHrkt();
                break;
            case SCRIPT_JAPANESE:
                definedCountryLanguageType = definedCountryLanguageGroup.getJpan();
                break;
            case SCRIPT_KANA:
                definedCountryLanguageType = definedCountryLanguageGroup.getKana();
                break;
            case SCRIPT_KORE:
                definedCountryLanguageType = definedCountryLanguageGroup.getKore();
                break;
            case SCRIPT_LATIN:
                definedCountryLanguageType = definedCountryLanguageGroup.getLatn();
                break;
            case SCRIPT_DEFAULT:
                definedCountryLanguageType = mapLangTypeString2LangType(definedCountryLanguageGroup.getDefaultScript());
                break;
        }

        return definedCountryLanguageType;
    }

    /**
     * Compares the default-script string ignoring case, so "latn" and "LATN" both select getLatn.
     * A string that matches none of the branches returns null. The contract checks require the
     * string to be non-null and non-empty.
     */
    private static DefinedCountryLanguageType mapLangTypeString2LangType(String languageType) {
        CommonContracts.requireNonNull(languageType);
        CommonContracts.requireNonEmptyString(languageType);
        DefinedCountryLanguageType definedCountryLanguageType = null;
        DefinedCountryLanguageGroup definedCountryLanguageGroup =
                PersonNameFormat.getInstance().getDefinedCountryLanguageGroup();
        if (languageType.equalsIgnoreCase("Arab")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getArab();
        } else if (languageType.equalsIgnoreCase("Bopo")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getBopo();
        } else if (languageType.equalsIgnoreCase("Cyrl")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getCyrl();
        } else if (languageType.equalsIgnoreCase("Greek")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getGreek();
        } else if (languageType.equalsIgnoreCase("Hai")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getHai();
        } else if (languageType.equalsIgnoreCase("Hang")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getHang();
        } else if (languageType.equalsIgnoreCase("Hans")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getHans();
        } else if (languageType.equalsIgnoreCase("Hant")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getHant();
        } else if (languageType.equalsIgnoreCase("Hebr")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getHebrew();
        } else if (languageType.equalsIgnoreCase("Hira")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getHira();
        } else if (languageType.equalsIgnoreCase("Hrkt")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getHrkt();
        } else if (languageType.equalsIgnoreCase("Jpan")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getJpan();
        } else if (languageType.equalsIgnoreCase("Kana")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getKana();
        } else if (languageType.equalsIgnoreCase("Kore")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getKore();
        } else if (languageType.equalsIgnoreCase("Latn")) {
            definedCountryLanguageType = definedCountryLanguageGroup.getLatn();
        }

        return definedCountryLanguageType;
    }

    /**
     * Concatenates mapField's output for each element in list order. For example, the elements
     * surname, separator ", " and givenName give "(SURNAME), (GIVENNAME)". A null list yields null
     * and an empty list yields "".
     */
    private static String parseNameFields(List<DefinedPersonNameElement> definedPersonNameElements) {
        String format;
        if (definedPersonNameElements == null) {
            format = null;
        } else {
            StringBuffer sb = new StringBuffer();
            for (DefinedPersonNameElement definedPersonNameElement : definedPersonNameElements) {
                sb.append(mapField(definedPersonNameElement.getField(), definedPersonNameElement.getValue()));
            }
            format = sb.toString();
        }
        return format;
    }

    /**
     * Field names are matched case-sensitively. Name fields ignore value and return their
     * placeholder. "separator" returns value unchanged, so a single space still lands in the
     * template even though it is not stored in the static field. Unknown fields contribute "".
     */
    private static String mapField(String field, String value) {
        CommonContracts.requireNonNull(field);
        if (field.equals("prefix")) {
            value = TEMPLATE_PREFIX;
        } else if (field.equals("altName")) {
            value = TEMPLATE_ALTNAME;
        } else if (field.equals("givenName")) {
            value = TEMPLATE_GIVENNAME;
        } else if (field.equals("middleName")) {
            value = TEMPLATE_MIDDLENAME;
        } else if (field.equals("nameSuffix")) {
            value = TEMPLATE_NAMESUFFIX;
        } else if (field.equals("surname")) {
            value = TEMPLATE_SURNAME;
        } else if (field.equals("separator")) {
            CommonContracts.requireNonNull(value);
            separator = value.equals(" ") ? separator : value;
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Non-empty replacement: every occurrence of the placeholder is replaced. Empty or null
     * replacement: the placeholder is removed together with the separator text that follows it,
     * up to the next placeholder or filled-in name. Example with separator ",": "(PREFIX),
     * (SURNAME)" with no prefix becomes "(SURNAME)".
     */
    private static String fillInIfNonEmpty(String from, String templateNeedle, String replacement) {
        CommonContracts.requireNonNull(from);
        CommonContracts.requireNonNull(templateNeedle);

        // Only the first occurrence of the placeholder decides the trailing text; the patterns
        // built from it are then removed wherever they occur.
        String following = textAfter(from, templateNeedle);
        String pattern1 = templateNeedle + following + " ";
        String pattern2 = templateNeedle + following;
        String result;

        // TextUtils.isEmpty treats null and "" the same way, so both lead to removal of the
        // placeholder.
        if (TextUtils.isEmpty(replacement)) {
            if (from.contains(pattern1)) {
                result = from.replace(pattern1, "");
            } else if (from.contains(pattern2)) {
                result = from.replace(pattern2, "");
            } else {
                // Used when neither pattern appears; only the bare placeholder is removed.
                result = from.replace(templateNeedle, "");
            }
        } else {
            // String.replace substitutes every occurrence, so a placeholder that appears twice in
            // the template receives the value twice.
            result = from.replace(templateNeedle, replacement);
        }

        return result;
    }

    /**
     * Returns the characters right after the first occurrence of templateNeedle, up to the next
     * '(', letter or digit, or the end of the string. It returns "" when templateNeedle is absent.
     * Example: "(SURNAME), (GIVENNAME)" with "(SURNAME)" gives ", ".
     */
    private static String textAfter(String from, String templateNeedle) {
        int start = from.indexOf(templateNeedle);
        if (start < 0) {
            return "";
        }
        start += templateNeedle.length();
        int end = start;
        // Character.isLetterOrDigit is Unicode-aware, so a letter from any script ends the run,
        // not only a Latin one.
        while (end < from.length() && from.charAt(end) != '(' && !Character.isLetterOrDigit(from.charAt(end))) {
            end++;
        }
        return from.substring(start, end);
    }
}
