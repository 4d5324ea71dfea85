package com.renmetia.helper;

/**
 * JSON parser: each screen holds one; the data is local, so nothing is fetched or parsed here.
 */
public class JSONParser {
}
