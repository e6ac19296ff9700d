package com.taldelia.waagent.fragments

import com.taldelia.waagent.models.ReceivedWAMessage

// Orders messages newest first by posting time.
class PostingTimeDescComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        // Arguments are swapped to get descending order; an element that is not a
        // ReceivedWAMessage throws ClassCastException.
        return compareValues((b as ReceivedWAMessage).postingTime, (a as ReceivedWAMessage).postingTime)
    }
}
