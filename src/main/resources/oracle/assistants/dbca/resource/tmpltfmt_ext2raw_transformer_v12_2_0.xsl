<?xml version="1.0" encoding="UTF-8"?>
<!-- Reads the settings of a template (its property elements) into a bean store. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" indent="yes"/>
  <xsl:template match="/DatabaseTemplate">
    <beanStore><xsl:copy-of select="property"/></beanStore>
  </xsl:template>
  <xsl:template match="/*" priority="-1"><beanStore/></xsl:template>
</xsl:stylesheet>
