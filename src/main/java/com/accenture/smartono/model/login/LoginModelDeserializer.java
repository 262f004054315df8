/*
 * Turns a login answer into a LoginOk or a LoginKo by looking at its result code before any field
 * is read, so each subclass's resultObj field meets the shape it expects.
 */
package com.accenture.smartono.model.login;

import java.lang.reflect.Type;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

/**
 * Reads the answer of the Login service: resultObj is the account id (a string) when the login
 * went well and an object with the remaining attempts when it failed, so the answer becomes a
 * LoginOk or a LoginKo by its result code.
 */
public class LoginModelDeserializer implements JsonDeserializer<Login> {

	/**
	 * Result code of a successful login
	 */
	private static final String RESULT_OK = "OK";

	/**
	 * Deserializes the answer as a LoginOk when its result code is OK, otherwise as a LoginKo
	 */
	@Override
	public Login deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
		// getAsJsonObject throws when the answer is not a JSON object; a missing resultCode gives
		// null here.
		final JsonElement resultCode = json.getAsJsonObject().get("resultCode");
		// A missing, JSON null or non-primitive code, or any text other than OK such as "ok" or
		// "KO", selects LoginKo; the check is case-sensitive.
		final boolean ok = resultCode != null && resultCode.isJsonPrimitive() && RESULT_OK.equals(resultCode.getAsString());
		// The adapter is registered for Login only, so the subclasses are read field by field.
		return context.deserialize(json, ok ? LoginOk.class : LoginKo.class);
	}
}
