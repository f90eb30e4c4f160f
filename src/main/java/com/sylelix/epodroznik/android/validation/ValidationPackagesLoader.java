/*
 * Parses a validation XML resource with a pull parser into a map from field name to package. load
 * hands each field element it meets to readPackage, which collects sanitize functions and rules
 * until that field's end tag. readRule builds the rule by reflection, reads nested fields back
 * through readPackage as alternatives, then calls setParams. Parser, I/O and reflection failures
 * all leave as ValidationRuleCreationException.
 */
package com.sylelix.epodroznik.android.validation;

import android.content.Context;

import com.sylelix.epodroznik.android.validation.Validator.ESanitizeFunction;
import com.sylelix.epodroznik.android.validation.Validator.ValidationPackage;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads validation packages from an XML resource: one <code>field</code> element per package,
 * named by its <code>name</code>, holding <code>sanitizefunction</code> and <code>rule</code>
 * elements in the order they apply. A rule's <code>type</code> is the class name of the rule in
 * this package; its other attributes, and the fields nested in it, are its parameters.
 */
public class ValidationPackagesLoader {

	private static final String FIELD_TAG = "field";
	private static final String RULE_TAG = "rule";
	private static final String NAME_ATTRIBUTE = "name";
	private static final String TYPE_ATTRIBUTE = "type";

	public static Map<String, ValidationPackage> load(Context context, int xmlRes) throws ValidationRuleCreationException {
		Map<String, ValidationPackage> packages = new HashMap<>();
		XmlPullParser parser = context.getResources().getXml(xmlRes);
		try {
			while (parser.next() != XmlPullParser.END_DOCUMENT) {
				if (parser.getEventType() == XmlPullParser.START_TAG && FIELD_TAG.equals(parser.getName())) {
					// A repeated name replaces the earlier package; a field without a name
					// attribute is stored under a null key.
					packages.put(parser.getAttributeValue(null, NAME_ATTRIBUTE), readPackage(parser));
				}
			}
		} catch (XmlPullParserException | IOException e) {
			throw new ValidationRuleCreationException(e);
		}
		return packages;
	}

	private static ValidationPackage readPackage(XmlPullParser parser)
			throws XmlPullParserException, IOException, ValidationRuleCreationException {
		List<IValidationRule> rules = new ArrayList<>();
		List<ESanitizeFunction> sanitizers = new ArrayList<>();
		// An end tag reports the depth of its start tag, so the loop stops only at this field's
		// own end tag; a nested rule's end tag is deeper and is passed over.
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() != XmlPullParser.START_TAG) {
				continue;
			}
			if (ESanitizeFunction.TAG.equals(parser.getName())) {
				String type = parser.getAttributeValue(null, ESanitizeFunction.ATTRIBUTE_NAME);
				ESanitizeFunction function = ESanitizeFunction.getByTagName(type);
				if (function == null) {
					throw new ValidationRuleCreationException("Unknown sanitize function: " + type);
				}
				sanitizers.add(function);
			} else if (RULE_TAG.equals(parser.getName())) {
				// readRule consumes the rule's whole subtree, so fields nested in it become that
				// rule's alternatives, not rules of this package.
				rules.add(readRule(parser));
			}
		}
		return new ValidationPackage(rules, sanitizers);
	}

	private static IValidationRule readRule(XmlPullParser parser)
			throws XmlPullParserException, IOException, ValidationRuleCreationException {
		Map<String, Object> params = new HashMap<>();
		for (int i = 0; i < parser.getAttributeCount(); i++) {
			params.put(parser.getAttributeName(i), parser.getAttributeValue(i));
		}
		IValidationRule rule;
		try {
			// The type is a simple class name in this package; a missing type, an unknown class, a
			// class without an accessible no-argument constructor, or one that is not a rule all
			// end as ValidationRuleCreationException.
			String type = (String) params.remove(TYPE_ATTRIBUTE);
			rule = (IValidationRule) Class.forName(ValidationPackagesLoader.class.getPackage().getName() + "." + type)
					.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException | ClassCastException e) {
			throw new ValidationRuleCreationException(e);
		}
		List<ValidationPackage> alternatives = new ArrayList<>();
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() == XmlPullParser.START_TAG && FIELD_TAG.equals(parser.getName())) {
				alternatives.add(readPackage(parser));
			}
		}
		// Every rule gets this list, empty when nothing is nested; AlternativeValidationRule
		// rejects it when empty.
		params.put(AlternativeValidationRule.ALTERNATIVES_PARAM, alternatives);
		rule.setParams(params);
		return rule;
	}
}
