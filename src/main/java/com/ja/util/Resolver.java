/*
 * Resolves stylesheet hrefs by appending them to a fixed directory path, ignoring the base URI, so
 * "common.xsl" with path "/x" opens "/x/common.xsl".
 */
package com.ja.util;

import java.io.File;

import javax.xml.transform.Source;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

public class Resolver implements URIResolver
{
    private String path = null;

    public Resolver(String path)
    {
        this.path = path;
    }

    @Override
    public Source resolve(String href, String base)
    {
        return new StreamSource(
        new File(this.path + File.separator + href));
    }
}
