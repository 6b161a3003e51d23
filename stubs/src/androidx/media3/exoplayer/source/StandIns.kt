// Stand-in for library internals that merged code no job reaches names.
package androidx.media3.exoplayer.source

class l_2 {
    interface a_2
}

class m_2 {
    fun x() {}
}
