/*
 * Holds nothing: the class has no fields and does not extend ResultApi.
 */
package com.eltevio.dgc.entity.api;

public class SectionMainApi {
}
