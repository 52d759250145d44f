/*
 * An empty public class with no fields or methods.
 */
package com.kf.core.components;

public class DialogFactory {
}
