/*
 * Four report kinds, each paired with a fixed lowercase string value.
 */
package cn.bravovio.learn.model

enum class ReportType(val value: String) {
    USER("user"),
    COMMENT("comment"),
    NOTE("note"),
    SECTION("section")
}
