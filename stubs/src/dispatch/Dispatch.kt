// Stand-in for library internals that merged code no job reaches names.
package dispatch

class Message

interface Receiver {
    fun receive(message: Message)
}
