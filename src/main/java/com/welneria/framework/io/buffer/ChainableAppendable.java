/*
 * Lets a class implement Appendable through three chain methods that declare no IOException. Each
 * default append method forwards to one of them, so callers may use either set of methods.
 */
package com.welneria.framework.io.buffer;

import java.io.IOException;

public interface ChainableAppendable extends Appendable {

    ChainableAppendable appendChar(char c);

    ChainableAppendable appendSubSequence(CharSequence csq, int start, int end);

    ChainableAppendable appendSequence(CharSequence csq);


    @Override
    default Appendable append(char c) throws IOException {
        return appendChar(c);
    }

    @Override
    default Appendable append(CharSequence csq, int start, int end) throws IOException {
        return appendSubSequence(csq, start, end);
    }

    @Override
    default Appendable append(CharSequence csq) throws IOException {
        return appendSequence(csq);
    }

}
