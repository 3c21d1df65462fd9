/*
 * Plain holder for one instruction page: optional number, label and text.
 */
package app.model

class PageInfo(val number: Int?, val label: String?, val text: String?)
