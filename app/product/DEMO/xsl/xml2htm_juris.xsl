<?xml version="1.0" encoding="UTF-8"?>
<!-- Décision (fond "juris") : juridiction, date, numéro, titre, texte, surlignages et renvois. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:template match="/document">
    <html><body>
      <p><b><xsl:value-of select="juridiction"/></b>, <xsl:value-of select="date"/>, n&#176; <xsl:value-of select="@numero"/></p>
      <h2><xsl:value-of select="titre"/></h2>
      <xsl:apply-templates select="texte/p"/>
    </body></html>
  </xsl:template>

  <xsl:template match="p"><p><xsl:apply-templates/></p></xsl:template>

  <!-- highlight1, highlight2... dans l'ordre du document (hors texte des liens) -->
  <xsl:template match="highlight">
    <a name="highlight{count(preceding::highlight[not(ancestor::renv|ancestor::web|ancestor::pdf|ancestor::collection|ancestor::image)]) + 1}"><b style="background-color:#ffff00"><xsl:apply-templates/></b></a>
  </xsl:template>

  <!-- liens : le texte d'un lien ne porte pas d'ancre -->
  <xsl:template match="renv"><a href="#renv#{translate(normalize-space(@cible), ' ', '#')}"><xsl:value-of select="."/></a></xsl:template>
  <xsl:template match="web"><a href="#web#{@url}"><xsl:value-of select="."/></a></xsl:template>
  <xsl:template match="pdf"><a href="#pdf#{@fichier}"><xsl:value-of select="."/></a></xsl:template>
  <xsl:template match="collection"><a href="#collection#{@fichier}"><xsl:value-of select="."/></a></xsl:template>
  <xsl:template match="image"><a href="#img#collection#{@fichier}"><xsl:value-of select="."/></a></xsl:template>
</xsl:stylesheet>
