/*
 * Declares a class with no members but an empty companion object.
 */
package com.gallaza.gallazaSdk.core.domain.utils

class DeviceType
{
    companion object
}
