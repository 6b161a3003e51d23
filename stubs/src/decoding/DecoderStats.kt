// Stand-in for library internals that merged code no job reaches names.
package decoding

class DecoderStats
