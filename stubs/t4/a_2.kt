// Stands in for com.bumptech.glide.load.DataSource (Glide image loader, minified as t4.a_2): where a loaded image came from.
package t4

enum class a_2 { LOCAL, REMOTE, DATA_DISK_CACHE, RESOURCE_DISK_CACHE, MEMORY_CACHE }
