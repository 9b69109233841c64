<?xml version="1.0" encoding="UTF-8"?>
<!-- Export PDF / RTF (FOP 1.0) d'un document du fond "juris" : titre (aussi dans les métadonnées) et texte. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform" xmlns:fo="http://www.w3.org/1999/XSL/Format">
  <xsl:output method="xml" encoding="UTF-8"/>

  <xsl:template match="/document">
    <fo:root>
      <fo:layout-master-set>
        <fo:simple-page-master master-name="page" page-height="29.7cm" page-width="21cm" margin="2cm">
          <fo:region-body/>
        </fo:simple-page-master>
      </fo:layout-master-set>
      <fo:declarations>
        <x:xmpmeta xmlns:x="adobe:ns:meta/">
          <rdf:RDF xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#">
            <rdf:Description rdf:about="" xmlns:dc="http://purl.org/dc/elements/1.1/">
              <dc:title><xsl:value-of select="titre"/></dc:title>
            </rdf:Description>
          </rdf:RDF>
        </x:xmpmeta>
      </fo:declarations>
      <fo:page-sequence master-reference="page">
        <fo:flow flow-name="xsl-region-body" font-family="Helvetica" font-size="11pt">
          <fo:block space-after="6pt"><xsl:value-of select="juridiction"/>, <xsl:value-of select="date"/>, n&#176; <xsl:value-of select="@numero"/></fo:block>
          <fo:block font-size="16pt" font-weight="bold" space-after="10pt"><xsl:value-of select="titre"/></fo:block>
          <xsl:apply-templates select="texte/p"/>
        </fo:flow>
      </fo:page-sequence>
    </fo:root>
  </xsl:template>

  <xsl:template match="p"><fo:block space-after="6pt"><xsl:apply-templates/></fo:block></xsl:template>

  <xsl:template match="highlight"><fo:inline background-color="yellow"><xsl:apply-templates/></fo:inline></xsl:template>
</xsl:stylesheet>
