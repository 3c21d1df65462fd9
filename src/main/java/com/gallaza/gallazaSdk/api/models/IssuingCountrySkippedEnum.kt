/*
 * Two plain constants with mixed-case names, so valueOf needs that exact case.
 */
package com.gallaza.gallazaSdk.api.models

enum class IssuingCountrySkippedEnum { IssuingCountrySkipped, IssuingCountryNotSkipped }
