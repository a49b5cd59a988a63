/*
 * Parses one hypermedia link from JSON into an HTTP method, a relation name and a target URI.
 * HateoasPropertySet declares all three as required, with the method string translated to an
 * HttpRequestMethod. After the superclass call, the constructor copies the parsed values into
 * final fields that the getters return.
 */
package com.paypal.android.foundation.core.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.HttpRequestMethod;
import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

import org.json.JSONObject;

public class Hateoas extends DataObject {
    /**
     * The three fields are set once in the constructor from the parsed property set and never
     * change.
     */
    private final HttpRequestMethod method;
    private final String rel;
    private final String href;

    @Override
    protected Class propertySetClass() {
        return HateoasPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returning null reports that no mutable class exists for links.
        return null;
    }

    protected Hateoas(JSONObject data, ParsingContext context) {
        super(data, context);
        // The cast relies on the method property's translator producing an HttpRequestMethod, as
        // defined in HateoasPropertySet.
        method = (HttpRequestMethod) getObject(HateoasPropertySet.KEY_HATEOAS_METHOD);
        rel = getString(HateoasPropertySet.KEY_HATEOAS_REL);
        href = getString(HateoasPropertySet.KEY_HATEOAS_HREF);
    }

    /**
     * HTTP method associated with this hateoas link
     *
     * @return httpRequestMethod
     */
    @NonNull
    public HttpRequestMethod getMethod() {
        return method;
    }

    /**
     * Each related URI is described using its relationship to the resource
     *
     * @return rel string
     **/
    @NonNull
    public String getRel() {
        return rel;
    }

    /**
     * The URI of the referenced resource.
     *
     * @return href string
     **/
    @NonNull
    public String getHref() {
        return href;
    }

    static class HateoasPropertySet extends PropertySet {
        static final String KEY_HATEOAS_METHOD = "method";
        static final String KEY_HATEOAS_REL = "rel";
        static final String KEY_HATEOAS_HREF = "href";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The anonymous translator maps the JSON method string onto HttpRequestMethod, naming
            // Unknown as its unknown value.
            addProperty(Property.translatorProperty(KEY_HATEOAS_METHOD,
                    new EnumPropertyTranslator() {
                        @Override
                        public Class getEnumClass() {
                            return HttpRequestMethod.class;
                        }

                        @Override
                        public Object getUnknown() {
                            return HttpRequestMethod.Unknown;
                        }
                    },
                    PropertyTraits.traits().required(),
                    null));
            // Both rel and href are required and non-empty, which the NonNull getters assume.
            addProperty(Property.stringProperty(KEY_HATEOAS_REL,
                    PropertyTraits.traits().required().nonEmpty(),
                    null));
            addProperty(Property.stringProperty(KEY_HATEOAS_HREF,
                    PropertyTraits.traits().required().nonEmpty(),
                    null));
        }
    }
}
