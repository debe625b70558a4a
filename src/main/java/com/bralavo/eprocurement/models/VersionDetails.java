/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.bralavo.eprocurement.models;

public class VersionDetails {
}
