<?xml version="1.0" encoding="UTF-8"?>
<!-- Index alphabétique : la racine alpha ou une lettre (let) choisie dans l'arbre. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/">
    <html><body><xsl:apply-templates select="*"/></body></html>
  </xsl:template>

  <xsl:template match="alpha">
    <h2><xsl:value-of select="t"/></h2>
    <xsl:apply-templates select="let"/>
  </xsl:template>

  <xsl:template match="let">
    <h3><xsl:value-of select="t"/></h3>
    <ul><xsl:apply-templates select="entree"/></ul>
    <xsl:apply-templates select="let"/>
  </xsl:template>

  <xsl:template match="entree">
    <li><b><xsl:value-of select="mot"/></b> :
      <xsl:for-each select="renv">
        <xsl:if test="position() &gt; 1">, </xsl:if>
        <a href="#renv#{translate(normalize-space(@cible), ' ', '#')}"><xsl:value-of select="."/></a>
      </xsl:for-each>
    </li>
  </xsl:template>
</xsl:stylesheet>
