/*
 * Declares an empty public class holding no fields or methods.
 */
package com.taldelia.waagent.features.statusesSave;

public class StatusModelSynthetic
{
}
