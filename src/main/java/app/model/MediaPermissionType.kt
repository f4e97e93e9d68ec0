/*
 * Media permission kinds, each carrying a fixed integer code from 0 to 6.
 */
package app.model

/**
 * 媒体权限类型
 */
enum class MediaPermissionType(val type: Int) {
    storage(0),
    image(1),
    video(2),
    camera(3),
    imageAndVideo(4),
    installedApps(5),
    allowNotifications(6),
}
