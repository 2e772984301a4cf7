/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.garmevex.sdklib.common.download;

class Placeholder {
}
